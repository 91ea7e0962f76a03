// Stands in for the host platform: collects HTML chunks.
package com.intellij.openapi.util.text;

public final class HtmlBuilder {
  private final StringBuilder content = new StringBuilder();

  public HtmlBuilder append(HtmlChunk chunk) {
    content.append(chunk);
    return this;
  }

  public HtmlBuilder append(String text) {
    content.append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
    return this;
  }

  public HtmlBuilder br() {
    content.append("<br/>");
    return this;
  }

  public HtmlChunk.Element wrapWith(HtmlChunk.Element parent) {
    return parent.addRaw(content.toString());
  }

  @Override
  public String toString() {
    return content.toString();
  }
}
