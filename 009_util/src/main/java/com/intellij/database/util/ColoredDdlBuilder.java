/*
 * Renders builder output as HTML: pushStyle opens a span whose inline style comes from a
 * text-attributes key's default foreground colour and bold and italic flags, and popStyle closes
 * it, so the calls must be paired for the markup to nest.
 */
package com.intellij.database.util;

import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.editor.markup.TextAttributes;

import org.jetbrains.annotations.NotNull;

import java.awt.Font;

/**
 * A builder writing HTML: text between pushStyle and popStyle is wrapped in a span styled by the key's
 * colour and font.
 */
public class ColoredDdlBuilder extends DdlBuilder {
  public ColoredDdlBuilder() {
    super(new StringBuilder());
  }

  public ColoredDdlBuilder pushStyle(@NotNull TextAttributesKey key) {
    TextAttributes attributes = key.getDefaultAttributes();
    StringBuilder style = new StringBuilder();
    if (attributes != null && attributes.getForegroundColor() != null) {
      // Masks off the alpha byte and prints six hex digits, so an RGB of (0, 0, 128) becomes
      // color:#000080;.
      style.append(String.format("color:#%06x;", attributes.getForegroundColor().getRGB() & 0xFFFFFF));
    }
    if (attributes != null && (attributes.getFontType() & Font.BOLD) != 0) style.append("font-weight:bold;");
    if (attributes != null && (attributes.getFontType() & Font.ITALIC) != 0) style.append("font-style:italic;");
    // Null attributes give an empty style attribute.
    sb.append("<span style=\"").append(style).append("\">");
    return this;
  }

  public ColoredDdlBuilder popStyle() {
    sb.append("</span>");
    return this;
  }
}
