// Stands in for the host platform: a piece of HTML (raw text or an element with children).
package com.intellij.openapi.util.text;

import java.util.ArrayList;
import java.util.List;

public abstract class HtmlChunk {
  public static Element tag(String name) {
    return new Element(name, new ArrayList<>());
  }

  public static HtmlChunk raw(String html) {
    return new HtmlChunk() {
      @Override
      public String toString() {
        return html;
      }
    };
  }

  public static Element body() {
    return tag("body");
  }

  public static Element html() {
    return tag("html");
  }

  public Element wrapWith(Element parent) {
    return parent.child(this);
  }

  public static final class Element extends HtmlChunk {
    private final String name;
    private final List<HtmlChunk> children;

    private Element(String name, List<HtmlChunk> children) {
      this.name = name;
      this.children = children;
    }

    public Element child(HtmlChunk chunk) {
      List<HtmlChunk> list = new ArrayList<>(children);
      list.add(chunk);
      return new Element(name, list);
    }

    public Element addRaw(String html) {
      return child(raw(html));
    }

    @Override
    public String toString() {
      StringBuilder out = new StringBuilder("<").append(name).append('>');
      children.forEach(out::append);
      return out.append("</").append(name).append('>').toString();
    }
  }
}
