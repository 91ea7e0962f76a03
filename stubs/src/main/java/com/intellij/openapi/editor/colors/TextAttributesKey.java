// Stand-in for the host platform: a named highlighting style with its default attributes.
package com.intellij.openapi.editor.colors;

import com.intellij.openapi.editor.markup.TextAttributes;

public final class TextAttributesKey {
  private final String externalName;
  private final TextAttributes defaultAttributes;

  private TextAttributesKey(String externalName, TextAttributes defaultAttributes) {
    this.externalName = externalName;
    this.defaultAttributes = defaultAttributes;
  }

  /**
   * Each call gives a new, distinct key, while the platform returns one key per name.
   */
  public static TextAttributesKey createTextAttributesKey(String externalName, TextAttributes defaultAttributes) {
    return new TextAttributesKey(externalName, defaultAttributes);
  }

  public String getExternalName() {
    return externalName;
  }

  public TextAttributes getDefaultAttributes() {
    return defaultAttributes;
  }

  @Override
  public String toString() {
    return externalName;
  }
}
