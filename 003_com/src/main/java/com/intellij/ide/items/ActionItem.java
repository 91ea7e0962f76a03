package com.intellij.ide.items;

/** The element type of the dispatchers' handler table; its static toggles are the obfuscator's flow flags. */
public class ActionItem {
  private static boolean active;
  private static volatile boolean enabled;

  public static boolean isActive() {
    return active;
  }

  public static boolean isEnabled() {
    return enabled;
  }
}
