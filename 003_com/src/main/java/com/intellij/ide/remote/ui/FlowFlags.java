package com.intellij.ide.remote.ui;

/** The obfuscator's flow flags read by the start page's guarded branches: null unless set. */
final class FlowFlags {
  private static volatile int[] flags;

  private FlowFlags() {
  }

  static int[] get() {
    return flags;
  }
}
