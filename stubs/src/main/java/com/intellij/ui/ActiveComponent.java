// Stand-in for the host platform: a component that can be switched active/inactive (popup title buttons).
package com.intellij.ui;

import javax.swing.JComponent;

public interface ActiveComponent {
  void setActive(boolean active);
  JComponent getComponent();
}
