package com.intellij.ide.p.N;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
// A failure while reading a stored licence.
public class Y extends Exception {
  public Y() {
  }

  public Y(String message) {
    super(message);
  }
}
