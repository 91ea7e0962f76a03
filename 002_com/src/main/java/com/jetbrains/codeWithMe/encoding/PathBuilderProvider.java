package com.jetbrains.codeWithMe.encoding;

import java.security.Provider;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderSpi;

/** A CertPathBuilder built directly around a given SPI and provider, for one validator. */
final class PathBuilderProvider extends CertPathBuilder {
  PathBuilderProvider(CertificateChainValidator owner, CertPathBuilderSpi spi, Provider provider, String algorithm) {
    super(spi, provider, algorithm);
  }
}
