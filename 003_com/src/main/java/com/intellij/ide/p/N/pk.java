package com.intellij.ide.p.N;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
public class pk {
  private final String name;

  public pk(String name) {
    this.name = name;
  }
}
