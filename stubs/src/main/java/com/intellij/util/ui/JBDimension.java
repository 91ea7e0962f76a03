// Stands in for the host platform: a size scaled like JBUI.scale.
package com.intellij.util.ui;

import java.awt.Dimension;

public class JBDimension extends Dimension {
  public JBDimension(int width, int height) {
    super(JBUI.scale(width), JBUI.scale(height));
  }
}
