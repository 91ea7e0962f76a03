// Stand-in for the host platform: the UI's fractional metrics hint (on unless `ide.fractional.metrics` says false).
package com.intellij.ui

import java.awt.RenderingHints

object AppUIUtil {
  @JvmStatic fun getAdjustedFractionalMetricsValue(): Any =
    if (System.getProperty("ide.fractional.metrics", "true").toBoolean()) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF
}
