package com.intellij.ide.p.X;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
public class M {
  private static com.intellij.ide.p.O[] flags;

  public static com.intellij.ide.p.O[] M_3() {
    return flags;
  }
}
