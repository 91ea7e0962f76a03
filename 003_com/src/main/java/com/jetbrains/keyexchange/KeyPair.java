package com.jetbrains.keyexchange;

/** Result of a key generation; {@link #tokens()} is the obfuscator's never-null guard. */
public final class KeyPair {
  private static final String[] TOKENS = new String[0];

  private KeyPair() {
  }

  public static String[] tokens() {
    return TOKENS;
  }
}
