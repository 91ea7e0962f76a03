package com.intellij.ide.accessibility;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** A dialog that shows one message with an OK button (the key parameter is the obfuscator's). */
class MessageDialog extends DialogWrapper {
  private final String message;

  MessageDialog(String message, long key) {
    super(false);
    this.message = message;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JLabel(message);
  }
}
