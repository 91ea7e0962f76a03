package com.intellij.ide.p.N;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
public class pd extends com.intellij.ide.p.i<Object> {
  private final com.intellij.ide.p.P p;

  public pd(com.intellij.ide.p.P p, long key) {
    this.p = p;
  }
}
