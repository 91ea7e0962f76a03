package com.jetbrains.certificate;

/** A certificate path with a revoked certificate. */
public class RevokedCertificateException extends CertificateValidationException {
  public RevokedCertificateException(CertPathValidator validator, String message) {
    super(validator, message);
  }
}
