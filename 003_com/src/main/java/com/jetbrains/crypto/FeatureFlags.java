package com.jetbrains.crypto;

/** The obfuscator's constant toggles: the guarded branches taken when they flip are dead code. */
final class FeatureFlags {
  private static final boolean ENABLED = true;

  private FeatureFlags() {
  }

  static boolean isEnabled() {
    return ENABLED;
  }

  static boolean isDisabled() {
    return !ENABLED;
  }
}
