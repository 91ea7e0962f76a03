package com.intellij.ide.buildinfo;

/** Visits a licence record for the value under one tag name (the key parameters are the obfuscator's). */
public final class Tag {
  final String name;

  public Tag(long key, char keyTail, String name) {
    this.name = name;
  }
}
