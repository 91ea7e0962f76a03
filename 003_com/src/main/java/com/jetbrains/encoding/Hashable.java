package com.jetbrains.encoding;

/** A value hashed by its content. */
public interface Hashable {
  int hashCode();
}
