// Stand-in for the host platform (rd model): text in parts, each with its attributes.
package com.jetbrains.rd.ide.model

class RdTextAttributes(val foreground: Int? = null, val background: Int? = null, val fontStyle: Int = 0)

class RdRichTextPart(val text: String, val attributes: RdTextAttributes)

class RdRichText(val parts: List<RdRichTextPart>) {
  val text: String get() = parts.joinToString("") { it.text }
}
