package com.intellij.ide.p;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
public class O {
  private static boolean flag;

  public static void p(boolean value) {
    flag = value;
  }

  public static boolean N() {
    return flag;
  }
}
