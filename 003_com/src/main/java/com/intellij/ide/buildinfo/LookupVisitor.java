package com.intellij.ide.buildinfo;

/** Looks a name up in the licence record it visits. Its visit methods are reached through the reflection runtime. */
final class LookupVisitor {
  final String name;

  LookupVisitor(String name) {
    this.name = name;
  }
}
