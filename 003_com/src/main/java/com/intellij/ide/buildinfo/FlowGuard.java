package com.intellij.ide.buildinfo;

/** The obfuscator's flow flags read by guarded branches: null unless set. */
final class FlowGuard {
  private static volatile String[] state;

  private FlowGuard() {
  }

  static String[] state() {
    return state;
  }
}
