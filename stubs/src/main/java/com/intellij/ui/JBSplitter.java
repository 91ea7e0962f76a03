// Stand-in for the host platform: a split pane with a proportion.
package com.intellij.ui;

import javax.swing.JPanel;

public class JBSplitter extends JPanel {
  private float proportion;

  public JBSplitter(float proportion) { this.proportion = proportion; }

  public float getProportion() { return proportion; }
}
