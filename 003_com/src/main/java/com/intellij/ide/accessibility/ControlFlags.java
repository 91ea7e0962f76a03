package com.intellij.ide.accessibility;

/** The obfuscator's flow flags read by guarded branches of this package: null unless set. */
public final class ControlFlags {
  private static volatile int[] flags;

  private ControlFlags() {
  }

  public static int[] current() {
    return flags;
  }

  public static int[] get() {
    return flags;
  }
}
