package com.intellij.ide.state;

/** The obfuscator's process-wide toggle, flipped and read by guarded branches. */
public final class ControlState {
  private static volatile boolean active;

  private ControlState() {
  }

  public static boolean isActive() {
    return active;
  }

  public static void setActive(boolean value) {
    active = value;
  }
}
