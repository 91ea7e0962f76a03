package com.intellij.ide.accessibility;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The dialog that lists a session's connected clients; its content and members are reached through the reflection runtime (the key parameter is the obfuscator's). */
class ConnectionDialog extends DialogWrapper {
  private final ChannelHandler handler;

  ConnectionDialog(long key, ChannelHandler handler) {
    super(true);
    this.handler = handler;
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JPanel();
  }
}
