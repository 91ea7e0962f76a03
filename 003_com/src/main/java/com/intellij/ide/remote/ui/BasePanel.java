package com.intellij.ide.remote.ui;

import com.intellij.ide.accessibility.ComponentFactory;

import javax.swing.JPanel;

/** A page of the remote dialog of a given kind, listening to its model. */
abstract class BasePanel<T> extends JPanel {
  final ComponentFactory kind;
  final T listener;

  BasePanel(long key, ComponentFactory kind, T listener) {
    this.kind = kind;
    this.listener = listener;
  }

  abstract void onUpdate(long key);
}
