// Stand-in for the host platform: a popup window; this headless host keeps its content and state only.
package com.intellij.openapi.ui.popup;

import javax.swing.JComponent;

public interface JBPopup {
  JComponent getContent();
  void showInFocusCenter();
  boolean isVisible();
  void cancel();
  boolean isDisposed();
}
