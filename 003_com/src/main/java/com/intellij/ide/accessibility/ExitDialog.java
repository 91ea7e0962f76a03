package com.intellij.ide.accessibility;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The confirmation asked before the IDE exits while clients are connected; its content and members are reached through the reflection runtime (the key parameter is the obfuscator's). */
class ExitDialog extends DialogWrapper {
  private final ChannelHandler handler;

  ExitDialog(long key, ChannelHandler handler) {
    super(true);
    this.handler = handler;
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JPanel();
  }
}
