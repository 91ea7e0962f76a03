package com.jetbrains.encoding;

/** Ties an encoded value class to its tag number. */
final class KeyHolder implements KeyLookup {
  private final Class<?> valueClass;
  private final int tag;

  KeyHolder(Class<?> valueClass, long key, int tag) {
    this.valueClass = valueClass;
    this.tag = tag;
  }
}
