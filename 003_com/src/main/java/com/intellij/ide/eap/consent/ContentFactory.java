package com.intellij.ide.eap.consent;

import com.intellij.ide.consent.ConsentOwner;
import com.intellij.ide.consent.ConsentState;
import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;

/** The EAP consent dialog of an account owner; its card is built through the reflection runtime. */
final class ContentFactory extends DialogWrapper {
  private final ConsentOwner consentOwner;
  private final ConsentState consentState;
  private final String version;

  ContentFactory(ConsentOwner consentOwner, ConsentState consentState, String version, long key) {
    this.consentOwner = consentOwner;
    this.consentState = consentState;
    this.version = version;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return null;
  }
}
