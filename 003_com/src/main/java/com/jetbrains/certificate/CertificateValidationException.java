package com.jetbrains.certificate;

/** A certificate path that does not validate. */
public class CertificateValidationException extends Exception {
  public CertificateValidationException(CertPathValidator validator, String message) {
    super(message);
  }
}
