package com.jetbrains.encoding;

/** An encoded value that cannot be read or written. */
public class DecodeException extends IllegalStateException {
  DecodeException(long key, String message, Throwable cause) {
    super(message, cause);
  }
}
