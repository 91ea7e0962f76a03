package com.intellij.ide.p.M.M;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
// Keeps the code panel in step with its text field: every edit asks the panel to refresh.
final class a implements DocumentListener {
  private final B<?> panel;

  a(B<?> panel) {
    this.panel = panel;
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    panel.r(0L);
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    panel.r(0L);
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
    panel.r(0L);
  }
}
