// Stand-in for the host platform: UI settings, anti-aliasing and look-and-feel changes.
package com.intellij.ide.ui

import com.intellij.util.messages.Topic
import java.awt.RenderingHints

object UISettings {
  /** Editor text fractional metrics: on unless the `editor.fractional.metrics` property says false. */
  @JvmStatic fun getEditorFractionalMetricsHint(): Any =
    if (System.getProperty("editor.fractional.metrics", "true").toBoolean()) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF
  @JvmStatic fun isIdeHelpTooltipEnabled(): Boolean = System.getProperty("ide.helptooltip.enabled", "true").toBoolean()
}

object AntialiasingType {
  /** The text anti-aliasing hint for the editor or the rest of the UI: subpixel unless `ide.antialiasing` says greyscale or off. */
  @JvmStatic fun getKeyForCurrentScope(inEditor: Boolean): Any? = when (System.getProperty(if (inEditor) "editor.antialiasing" else "ide.antialiasing")) {
    "greyscale" -> RenderingHints.VALUE_TEXT_ANTIALIAS_ON
    "off" -> RenderingHints.VALUE_TEXT_ANTIALIAS_OFF
    else -> RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB
  }
}

fun interface LafManagerListener {
  fun lookAndFeelChanged(source: Any?)

  companion object {
    @JvmField val TOPIC: Topic<LafManagerListener> = Topic(LafManagerListener::class.java)
  }
}
