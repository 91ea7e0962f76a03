package com.intellij.ide.guard;

/** The obfuscator's process-wide toggle read by guarded branches. */
public final class GuardFlag {
  private static volatile boolean active;

  private GuardFlag() {
  }

  public static boolean isActive() {
    return active;
  }
}
