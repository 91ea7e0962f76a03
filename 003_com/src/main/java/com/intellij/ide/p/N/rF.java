package com.intellij.ide.p.N;

import com.intellij.ide.p.M.M8;

import java.util.List;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
// A licence request: its context, kind and the items it asks for.
public class rF {
  private final M8 context;
  private final M7 kind;
  private final List items;

  public rF(M8 context, M7 kind, List items, long key) {
    this.context = context;
    this.kind = kind;
    this.items = items;
  }

  public rF(long key, M8 context) {
    this(context, null, List.of(), key);
  }
}
