// Stand-in for the host platform: colour schemes (a single global one) and the code-insight colour keys.
package com.intellij.openapi.editor.colors

import com.intellij.openapi.editor.markup.TextAttributes
import java.awt.Color
import java.awt.Font

/** Attributes by key: those set in the scheme, else the key's defaults. */
/** The editor font: family, sub-families and size. */
class FontPreferences(val fontFamily: String, private val size: Float, val regularSubFamily: String? = null, val boldSubFamily: String? = null) {
  /**
   * The family is ignored, so one size serves every family, where the platform can keep a size per
   * family.
   */
  fun getSize2D(@Suppress("UNUSED_PARAMETER") fontFamily: String): Float = size
}

fun interface EditorColorsListener {
  fun globalSchemeChange(scheme: EditorColorsScheme?)
}

class EditorColorsScheme {
  var fontPreferences: FontPreferences = FontPreferences(System.getProperty("editor.font.family", java.awt.Font.MONOSPACED), 13f)
  private val keys = LinkedHashSet<TextAttributesKey>()
  private val attributes = HashMap<TextAttributesKey, TextAttributes>()

  fun getRegisteredTextAttributesKeys(): Collection<TextAttributesKey> = synchronized(keys) { keys.toList() }
  /**
   * An unset key falls back only to its own defaults here, whereas the platform also follows a
   * key's fallback key.
   */
  fun getAttributes(key: TextAttributesKey): TextAttributes? = synchronized(keys) { attributes[key] } ?: key.defaultAttributes
  fun setAttributes(key: TextAttributesKey, value: TextAttributes?) = synchronized(keys) {
    keys.add(key)
    if (value == null) attributes.remove(key) else attributes[key] = value
  }
}

class EditorColorsManager {
  val globalScheme: EditorColorsScheme = EditorColorsScheme()

  companion object {
    @JvmStatic fun getInstance(): EditorColorsManager = com.intellij.openapi.components.service()
    @JvmField val TOPIC: com.intellij.util.messages.Topic<EditorColorsListener> = com.intellij.util.messages.Topic(EditorColorsListener::class.java)
  }
}

object CodeInsightColors {
  @JvmField val HYPERLINK_ATTRIBUTES: TextAttributesKey = TextAttributesKey.createTextAttributesKey("HYPERLINK_ATTRIBUTES", TextAttributes(Color.BLUE, Font.PLAIN))
  @JvmField val FOLLOWED_HYPERLINK_ATTRIBUTES: TextAttributesKey = TextAttributesKey.createTextAttributesKey("FOLLOWED_HYPERLINK_ATTRIBUTES", TextAttributes(Color.MAGENTA, Font.PLAIN))
}
