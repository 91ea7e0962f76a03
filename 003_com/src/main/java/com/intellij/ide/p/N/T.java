package com.intellij.ide.p.N;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
public class T extends Y {
  public T(String message) {
    super(message);
  }
}
