package com.intellij.ide.buildinfo;

/** Visits a licence record for the value under one tag name (the key parameters are the obfuscator's). */
final class Tag {
  final String name;

  Tag(long key, char keyTail, String name) {
    this.name = name;
  }
}
