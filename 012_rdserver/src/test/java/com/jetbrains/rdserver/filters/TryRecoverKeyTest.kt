/*
 * Checks that tryRecoverKey returns the scheme key whose stored attributes equal the given ones,
 * and null when none match or the attributes are null.
 */
package com.jetbrains.rdserver.filters

import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.TextAttributes
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import java.awt.Color
import java.awt.Font

class TryRecoverKeyTest {
  @Test
  fun `finds the scheme key with the same attributes as a filter's highlight`() {
    val scheme = EditorColorsScheme()
    val error = TextAttributesKey.createTextAttributesKey("CONSOLE_ERROR", null)
    scheme.setAttributes(TextAttributesKey.createTextAttributesKey("CONSOLE_INFO", null), TextAttributes(Color.GRAY, Font.PLAIN))
    scheme.setAttributes(error, TextAttributes(Color.RED, Font.BOLD))

    assertSame(error, tryRecoverKey(scheme, TextAttributes(Color.RED, Font.BOLD)))
    // Same color as the error key but a plain font matches no key, so one differing field is
    // enough to miss.
    assertNull(tryRecoverKey(scheme, TextAttributes(Color.RED, Font.PLAIN)))
    assertNull(tryRecoverKey(scheme, null))
  }
}
