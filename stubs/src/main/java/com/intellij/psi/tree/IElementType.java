// Stand-in for the host platform: a token or node type.
package com.intellij.psi.tree;

import com.intellij.lang.Language;

public class IElementType {
  private final String debugName;
  private final Language language;

  public IElementType(String debugName, Language language) {
    this.debugName = debugName;
    this.language = language;
  }

  @Override
  public String toString() {
    return debugName;
  }
}
