package com.jetbrains.encoding;

/** A byte value in its plain form. */
public class ReadOnlyBytes extends ByteValue {
  ReadOnlyBytes(byte[] data, long key, boolean validate) {
    super(key >>> 16, data, (char) (key << 48 >>> 48), validate);
  }
}
