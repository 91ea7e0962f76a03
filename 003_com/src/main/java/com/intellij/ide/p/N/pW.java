package com.intellij.ide.p.N;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
public class pW extends com.intellij.ide.p.i<Object> {
  private final com.intellij.ide.p.P p;
  private final Ms ms;

  public pW(long keyHigh, com.intellij.ide.p.P p, char keyLow, Ms ms) {
    this.p = p;
    this.ms = ms;
  }
}
