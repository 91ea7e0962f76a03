package com.jetbrains.codeWithMe.encoding;

import java.security.Provider;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorSpi;

/** A CertPathValidator built directly around a given SPI and provider, for one validator. */
final class PathValidatorProvider extends CertPathValidator {
  PathValidatorProvider(CertificateChainValidator owner, CertPathValidatorSpi spi, Provider provider, String algorithm) {
    super(spi, provider, algorithm);
  }
}
