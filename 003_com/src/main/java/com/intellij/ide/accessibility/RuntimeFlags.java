package com.intellij.ide.accessibility;

/** The obfuscator's flow flags read by guarded branches: null unless set. */
public final class RuntimeFlags {
  private static volatile int[] flags;

  private RuntimeFlags() {
  }

  public static int[] get() {
    return flags;
  }
}
