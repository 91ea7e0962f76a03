// Stand-in for the host platform: a colour (one theme here).
package com.intellij.ui

import java.awt.Color

open class JBColor(rgb: Int) : Color(rgb) {
  companion object {
    @JvmField val MAGENTA: Color = Color.MAGENTA
  }
}
