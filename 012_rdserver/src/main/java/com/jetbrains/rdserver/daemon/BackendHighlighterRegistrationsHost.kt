package com.jetbrains.rdserver.daemon

import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.rd.ide.model.HighlighterPropertiesModel
import com.jetbrains.rd.ide.model.TextAttributesKeyModel

/** The layer highlighters of console filters are drawn on. */
private const val CONSOLE_FILTER_LAYER = 5000

object BackendHighlighterRegistrationsHost {
  /** How the client draws a highlighter of [key]: its colours in the global scheme; null when the scheme has none. */
  fun createDefaultProperties(key: TextAttributesKey): HighlighterPropertiesModel? {
    val attributes = EditorColorsManager.getInstance().globalScheme.getAttributes(key) ?: return null
    return HighlighterPropertiesModel(CONSOLE_FILTER_LAYER, attributes.foregroundColor?.rgb, attributes.fontType)
  }
}

fun TextAttributesKey.toModel(): TextAttributesKeyModel = TextAttributesKeyModel(externalName)
