package com.intellij.ide.p.M.p;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
// A tip: its description and its message.
public class w {
  private final String description;
  private final String message;

  public w(String description, String message) {
    this.description = description;
    this.message = message;
  }
}
