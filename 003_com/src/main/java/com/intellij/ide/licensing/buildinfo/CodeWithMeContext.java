package com.intellij.ide.licensing.buildinfo;

/** The ticket session's context; its static flags are the obfuscator's flow flag, null unless set. */
public class CodeWithMeContext {
  private static String[] flags;

  static String[] flags() {
    return flags;
  }
}
