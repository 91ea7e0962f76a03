// Stand-in for the host platform: a colour (one theme here).
package com.intellij.ui

import java.awt.Color

open class JBColor(rgb: Int) : Color(rgb) {
  constructor(regular: Color, @Suppress("UNUSED_PARAMETER") dark: Color) : this(regular.rgb)

  companion object {
    @JvmField val MAGENTA: Color = Color.MAGENTA
    @JvmField val PanelBackground: Color = javax.swing.UIManager.getColor("Panel.background") ?: Color(0xF2F2F2)
    /** The look-and-feel colour named [name], else [default]. */
    @JvmStatic fun namedColor(name: String, default: Color): JBColor = JBColor((javax.swing.UIManager.getColor(name) ?: default).rgb)
    @JvmStatic fun background(): Color = javax.swing.UIManager.getColor("Panel.background") ?: Color.WHITE
    @JvmStatic fun foreground(): Color = javax.swing.UIManager.getColor("Label.foreground") ?: Color.BLACK
  }
}
