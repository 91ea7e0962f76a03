package com.intellij.ide.buildinfo;

import java.io.IOException;

/** A JSON token the reader does not take. */
final class UnsupportedTokenException extends IOException {
  UnsupportedTokenException(String message) {
    super(message);
  }
}
