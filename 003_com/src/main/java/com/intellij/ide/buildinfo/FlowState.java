package com.intellij.ide.buildinfo;

/** The obfuscator's flow flags read by guarded branches: null unless set. */
final class FlowState {
  private static volatile String[] flags;

  private FlowState() {
  }

  static String[] current() {
    return flags;
  }
}
