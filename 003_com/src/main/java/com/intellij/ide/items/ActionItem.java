package com.intellij.ide.items;

import java.util.concurrent.CompletionStage;

/**
 * The element type of the dispatchers' and proxies' handler tables, the licence state the account helper is handed,
 * and a start-page step's action (a button); its static toggles are the obfuscator's flow flags.
 */
public abstract class ActionItem {
  private static boolean active;
  private static volatile boolean enabled;
  private static boolean flagged;

  public static boolean isActive() {
    return active;
  }

  public static boolean isEnabled() {
    return enabled;
  }

  public static boolean isFlagged() {
    return flagged;
  }

  public static void setFlagged(boolean value) {
    flagged = value;
  }

  public abstract CompletionStage execute();
}
