// Stand-in for the host platform: wraps a component and shows it greyed while loading.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;
import javax.swing.JPanel;
import java.awt.BorderLayout;

/**
 * Loading only disables the content; delay, parent, snapshot and text are ignored here.
 */
public class LoadingDecorator {
  private final JPanel panel = new JPanel(new BorderLayout());
  private final JComponent content;
  private boolean loading;
  private String loadingText;

  public LoadingDecorator(JComponent content, Disposable parent, int startDelayMs) {
    this.content = content;
    panel.add(content, BorderLayout.CENTER);
  }

  public JComponent getComponent() {
    return panel;
  }

  public void startLoading(boolean takeSnapshot) {
    loading = true;
    content.setEnabled(false);
  }

  public void stopLoading() {
    loading = false;
    content.setEnabled(true);
  }

  public void setLoadingText(String text) {
    loadingText = text;
  }

  public boolean isLoading() {
    return loading;
  }
}
