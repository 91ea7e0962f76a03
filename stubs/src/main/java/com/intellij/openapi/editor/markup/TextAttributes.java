// Stand-in for the host platform: text colour and font style.
package com.intellij.openapi.editor.markup;

import java.awt.Color;
import java.awt.Font;

public class TextAttributes {
  private final Color foregroundColor;
  private final int fontType;

  public TextAttributes(Color foregroundColor, int fontType) {
    this.foregroundColor = foregroundColor;
    this.fontType = fontType;
  }

  public Color getForegroundColor() {
    return foregroundColor;
  }

  /** {@link Font#PLAIN}, {@link Font#BOLD}, {@link Font#ITALIC} or both. */
  public int getFontType() {
    return fontType;
  }

  /** Whether both give the same colour and font style. */
  public boolean isSame(TextAttributes other) {
    return other != null && java.util.Objects.equals(foregroundColor, other.foregroundColor) && fontType == other.fontType;
  }
}
