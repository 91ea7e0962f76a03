package com.intellij.ide.statistics.logger;

/** The obfuscator's process-wide toggles read and flipped by guarded branches. */
final class ControlFlags {
  private static volatile boolean primary;
  private static volatile boolean secondary;

  private ControlFlags() {
  }

  static boolean primary() {
    return primary;
  }

  static boolean secondary() {
    return secondary;
  }

  static void update(boolean value) {
    primary = value;
  }
}
