package com.intellij.ide.license;

/** The licence state the account helper is handed; its static flag is a toggle the obfuscated branches flip. */
public class ActionItem {
  private static boolean flagged;

  public static boolean isFlagged() {
    return flagged;
  }

  public static void setFlagged(boolean value) {
    flagged = value;
  }
}
