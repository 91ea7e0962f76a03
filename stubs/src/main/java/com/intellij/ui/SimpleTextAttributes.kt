// Stand-in for the host platform: a font style with optional foreground and background colours.
package com.intellij.ui

import java.awt.Color

class SimpleTextAttributes(val style: Int, val fgColor: Color?, val bgColor: Color? = null) {
  companion object {
    const val STYLE_PLAIN = 0
    const val STYLE_BOLD = 1
    const val STYLE_ITALIC = 2
    @JvmField val REGULAR_ATTRIBUTES = SimpleTextAttributes(STYLE_PLAIN, null)
    @JvmField val GRAY_ATTRIBUTES = SimpleTextAttributes(STYLE_PLAIN, Color.GRAY)
  }
}
