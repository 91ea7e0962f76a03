package com.intellij.ide.p;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
public class z {
  private final com.intellij.ide.p.Y type;
  private final i state;
  private final boolean valid;
  private final boolean flag;

  public z(com.intellij.ide.p.Y type, i state, boolean valid, long key, boolean flag) {
    this.type = type;
    this.state = state;
    this.valid = valid;
    this.flag = flag;
  }
}
