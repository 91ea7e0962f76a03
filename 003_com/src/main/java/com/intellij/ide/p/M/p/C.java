package com.intellij.ide.p.M.p;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
public interface C {
  void A(long keyHigh, char keyLow);
}
