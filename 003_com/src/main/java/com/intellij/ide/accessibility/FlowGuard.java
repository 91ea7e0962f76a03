package com.intellij.ide.accessibility;

/** The obfuscator's flow flags read by guarded branches of the exit confirmation: null unless set. */
final class FlowGuard {
  private static volatile int[] state;

  private FlowGuard() {
  }

  static int[] state() {
    return state;
  }
}
