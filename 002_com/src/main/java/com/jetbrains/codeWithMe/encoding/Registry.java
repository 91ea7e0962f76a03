package com.jetbrains.codeWithMe.encoding;

import java.security.cert.CertPath;
import java.security.cert.X509Certificate;

/** Result of a chain validation: the leaf certificate and the validated path. */
public final class Registry {
  // Never null: the obfuscator's branches taken when it is null are dead code.
  private static final String MARKER = Registry.class.getName();

  private final X509Certificate certificate;
  private final CertPath path;

  public Registry(X509Certificate certificate, CertPath path) {
    this.certificate = certificate;
    this.path = path;
  }

  public static String marker() {
    return MARKER;
  }

  /** The validated leaf, whose public key checks the token signature. */
  public X509Certificate getSignatureFactory() {
    return certificate;
  }

  public CertPath getPath() {
    return path;
  }
}
