// Stand-in for the host platform: a lexer, walked token by token.
package com.intellij.lexer;

import com.intellij.psi.tree.IElementType;

public interface Lexer {
  void start(CharSequence buffer);

  IElementType getTokenType();

  String getTokenText();

  void advance();
}
