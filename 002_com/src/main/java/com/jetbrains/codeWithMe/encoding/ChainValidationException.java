package com.jetbrains.codeWithMe.encoding;

/** A certificate chain or signed token that does not pass validation. */
public class ChainValidationException extends Exception {
  public ChainValidationException(String message) {
    super(message);
  }

  public ChainValidationException(String message, Throwable cause) {
    super(message, cause);
  }
}
