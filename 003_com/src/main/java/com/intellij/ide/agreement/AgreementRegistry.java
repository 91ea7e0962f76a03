package com.intellij.ide.agreement;

/** The agreement the licence server is told about; no text until one is registered. */
public final class AgreementRegistry {
  private static final AgreementRegistry INSTANCE = new AgreementRegistry();
  private volatile String agreementText;

  public static AgreementRegistry instance() {
    return INSTANCE;
  }

  public String getAgreementText() {
    return agreementText;
  }
}
