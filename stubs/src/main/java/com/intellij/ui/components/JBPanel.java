// Stand-in for the host platform: a Swing panel.
package com.intellij.ui.components;

import javax.swing.JPanel;
import java.awt.LayoutManager;

public class JBPanel<T extends JBPanel<T>> extends JPanel {
  public JBPanel() {
  }

  public JBPanel(LayoutManager layout) {
    super(layout);
  }
}
