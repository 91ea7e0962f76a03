package com.jetbrains.encoding;

/** A byte value in its definite-length form. */
public class MutableBytes extends ByteValue {
  MutableBytes(byte[] data, boolean validate, long key, char type) {
    super(key, data, type, validate);
  }
}
