package com.intellij.ide.remote.ui;

import javax.swing.JPanel;

/** The details view of a listed item; statically the obfuscator's flow flags: null unless set. */
class ArrayHelper extends JPanel {
  private static volatile int[] flags;

  static int[] flags() {
    return flags;
  }
}
