// Stand-in for the host platform: told when a popup is about to show and when it closed.
package com.intellij.openapi.ui.popup;

public interface JBPopupListener {
  default void beforeShown(JBPopup popup) { }
  default void onClosed(JBPopup popup, boolean ok) { }
}
