package com.intellij.ide.agreement;

/** The obfuscator's flow flag read at the top of guarded methods: null until a probe state is set. */
final class DataProbe {
  private static int[] state;

  private DataProbe() {
  }

  static int[] probeState() {
    return state;
  }
}
