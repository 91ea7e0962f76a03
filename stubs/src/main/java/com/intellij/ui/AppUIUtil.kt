// Stand-in for the host platform: the UI's fractional metrics hint (on unless `ide.fractional.metrics` says false);
// the application icon (the host's icon files are not here: a blank square of the scaled size).
package com.intellij.ui

import java.awt.RenderingHints

object AppUIUtil {
  @JvmStatic fun getAdjustedFractionalMetricsValue(): Any =
    if (System.getProperty("ide.fractional.metrics", "true").toBoolean()) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF

  @JvmStatic fun loadApplicationIcon(ctx: com.intellij.ui.scale.ScaleContext, size: Int): javax.swing.Icon {
    val px = Math.max(1, Math.round(size * ctx.getScale()).toInt())
    return javax.swing.ImageIcon(java.awt.image.BufferedImage(px, px, java.awt.image.BufferedImage.TYPE_INT_ARGB))
  }
}
