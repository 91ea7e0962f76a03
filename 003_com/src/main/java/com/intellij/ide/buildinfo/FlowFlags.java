package com.intellij.ide.buildinfo;

/** The obfuscator's flow flags read by guarded branches: null unless set. */
final class FlowFlags {
  private static volatile String[] flags;

  private FlowFlags() {
  }

  static String[] get() {
    return flags;
  }
}
