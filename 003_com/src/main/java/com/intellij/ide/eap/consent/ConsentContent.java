package com.intellij.ide.eap.consent;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;

/** The EAP consent dialog of a local consent; its card is built through the reflection runtime. */
final class ConsentContent extends DialogWrapper {
  private final String version;
  private final Consent consent;

  ConsentContent(String version, Consent consent, long key) {
    this.version = version;
    this.consent = consent;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return null;
  }
}
