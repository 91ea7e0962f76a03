package com.jetbrains.codeWithMe.encoding;

import java.security.Provider;
import java.security.cert.CertStore;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertStoreSpi;

/** A CertStore built directly around a given SPI and provider, for one validator. */
final class CertStoreProvider extends CertStore {
  CertStoreProvider(CertificateChainValidator owner, CertStoreSpi spi, Provider provider, String type, CertStoreParameters parameters) {
    super(spi, provider, type, parameters);
  }
}
