package com.intellij.ide.p.M.M;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
abstract class B<T> extends com.intellij.ui.components.JBPanel {
  private static int[] flags;

  B(long key, T endpoint) {
  }

  abstract void r(long key);

  static int[] M() {
    return flags;
  }
}
