package com.jetbrains.encoding;

/** A value with a hex text form. */
public interface Printable {
  String toHexString(long key, char encodingVariant) throws IllegalAccessException;
}
