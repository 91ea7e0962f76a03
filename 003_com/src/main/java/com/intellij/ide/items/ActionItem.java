package com.intellij.ide.items;

/** The element type of the dispatchers' handler table. */
public class ActionItem {
  private static boolean active;

  public static boolean isActive() {
    return active;
  }
}
