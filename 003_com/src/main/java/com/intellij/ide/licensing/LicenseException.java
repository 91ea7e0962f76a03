package com.intellij.ide.licensing;

/** A licence is missing or was refused; details carry the server's words. */
public class LicenseException extends Exception {
  private final String details;

  public LicenseException(String message, long key, String details) {
    super(message);
    this.details = details;
  }
}
