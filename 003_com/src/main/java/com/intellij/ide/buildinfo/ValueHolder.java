package com.intellij.ide.buildinfo;

/** Collects the value of one key of a JSON document, read by the context reader. */
final class ValueHolder implements JsonTarget {
  final String key;
  final ArgHandler contextReader;

  ValueHolder(String key, ArgHandler contextReader, long seed) {
    this.key = key;
    this.contextReader = contextReader;
  }
}
