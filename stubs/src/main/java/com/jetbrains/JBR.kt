// Stand-in for the host platform's Java runtime API: font metrics access (here through java.awt.font).
package com.jetbrains

import java.awt.Font
import java.awt.font.FontRenderContext

object JBR {
  /** Metrics of a font in a rendering context. */
  class FontMetrics(val font: Font, val context: FontRenderContext)

  class FontMetricsAccessor {
    fun getMetrics(font: Font, context: FontRenderContext): FontMetrics = FontMetrics(font, context)
    fun codePointWidth(metrics: FontMetrics, codePoint: Int): Float =
      metrics.font.createGlyphVector(metrics.context, String(Character.toChars(codePoint))).getGlyphMetrics(0).advanceX
  }

  @JvmStatic fun getFontMetricsAccessor(): FontMetricsAccessor = FontMetricsAccessor()
}
