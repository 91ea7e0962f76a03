package com.intellij.ide.p.M;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
public class S {
  private static int[] flags;

  public static int[] M() {
    return flags;
  }
}
