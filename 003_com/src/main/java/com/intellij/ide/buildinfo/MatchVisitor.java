package com.intellij.ide.buildinfo;

/** Tells whether the licence record it visits matches a name. Its visit methods are reached through the reflection runtime. */
final class MatchVisitor {
  final String name;

  MatchVisitor(String name) {
    this.name = name;
  }
}
