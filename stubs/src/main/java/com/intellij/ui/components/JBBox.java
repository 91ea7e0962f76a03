// Stands in for the host platform: a Swing box.
package com.intellij.ui.components;

import javax.swing.Box;

public class JBBox extends Box {
  public JBBox(int axis) {
    super(axis);
  }
}
