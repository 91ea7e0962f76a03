// Stand-in for the host platform: turns the backend's attributed HTML into plain HTML (attribute markers dropped).
package com.jetbrains.rdclient.ui

object RichTextHtmlUtils {
  private val ATTRIBUTED = Regex("</?attr[^>]*>")

  @JvmStatic fun highlightAttributedParts(html: String): String? = html.replace(ATTRIBUTED, "").ifEmpty { null }
}
