// Stand-in for the host platform: the pixel scale of a component's screen.
package com.intellij.ui.scale;

import java.awt.Component;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;

public final class ScaleContext {
  private final double scale;

  private ScaleContext(double scale) {
    this.scale = scale;
  }

  public static ScaleContext create(Component component) {
    GraphicsConfiguration gc = component == null ? null : component.getGraphicsConfiguration();
    if (gc == null && !GraphicsEnvironment.isHeadless()) {
      gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
    }
    // Screen transform scale only; the platform also folds in the user scale.
    return new ScaleContext(gc == null ? 1.0 : gc.getDefaultTransform().getScaleX());
  }

  public double getScale() {
    return scale;
  }
}
