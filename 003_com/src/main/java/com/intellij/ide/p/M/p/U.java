package com.intellij.ide.p.M.p;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
public class U {
  protected final com.intellij.ide.p.Y info;
  protected final com.intellij.ide.p.M.MC request;
  protected final com.intellij.ide.p.M.My factory;

  public U(com.intellij.ide.p.Y info, long key, com.intellij.ide.p.M.MC request, com.intellij.ide.p.M.My factory, char keyLow) {
    this.info = info;
    this.request = request;
    this.factory = factory;
  }
}
