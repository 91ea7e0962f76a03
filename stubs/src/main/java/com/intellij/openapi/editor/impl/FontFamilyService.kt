// Stand-in for the host platform: fonts of a family by sub-family and style.
package com.intellij.openapi.editor.impl

import java.awt.Font

object FontFamilyService {
  @JvmStatic fun getFont(family: String, regularSubFamily: String?, boldSubFamily: String?, style: Int, size: Float): Font {
    val subFamily = if (style and Font.BOLD != 0) boldSubFamily else regularSubFamily
    val named = subFamily?.let { Font(family + " " + it, Font.PLAIN, 1) }?.takeIf { it.family == family }
    return (named ?: Font(family, style, 1)).deriveFont(style, size)
  }
}
