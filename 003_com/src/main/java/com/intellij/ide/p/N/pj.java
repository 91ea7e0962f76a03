package com.intellij.ide.p.N;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
public class pj extends com.intellij.ide.p.i<Object> {
  private final Ms ms;
  private final com.intellij.ide.p.P p;

  public pj(long key, Ms ms, com.intellij.ide.p.P p) {
    this.ms = ms;
    this.p = p;
  }
}
