package com.intellij.ide.remote.ui;

import com.intellij.ui.components.JBPanel;

import java.awt.BorderLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A page of the remote dialog over its model: an optional title above the content panel the page builds from its key. */
abstract class PanelBase<T> extends JBPanel<PanelBase<T>> {
  final T model;

  PanelBase(long key, T model) {
    this(model, key, null);
  }

  PanelBase(T model, long keyHigh, char keyLow, String title) {
    this(model, keyHigh << 16 | (long) keyLow << 48 >>> 48, title);
  }

  private PanelBase(T model, long key, String title) {
    super(new BorderLayout());
    this.model = model;
    if (title != null) {
      add(new JLabel(title), BorderLayout.NORTH);
    }
    add(createContentPanel(key), BorderLayout.CENTER);
  }

  protected boolean isBannerEnabled() {
    return false;
  }

  abstract JPanel createContentPanel(long key);

  abstract int getRowCount(long key, char salt);
}
