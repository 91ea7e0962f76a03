package com.intellij.ide.buildinfo;

/** The obfuscator's flow flags read by guarded branches: null unless set. */
final class CodeWithMeContext {
  private static volatile String[] sessionIds;

  private CodeWithMeContext() {
  }

  static String[] getSessionIds() {
    return sessionIds;
  }
}
