package com.intellij.ide.p.N;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
// Base of a named registry owned by the licence manager.
public abstract class Ml {
  protected final Ms owner;
  protected final String name;

  protected Ml(Ms owner, String name) {
    this.owner = owner;
    this.name = name;
  }
}
