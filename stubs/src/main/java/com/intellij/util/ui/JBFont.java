// Stand-in for the host platform: the theme's label font, resized by scaled points.
package com.intellij.util.ui;

import java.awt.Font;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public class JBFont extends FontUIResource {
  private JBFont(Font font) {
    super(font);
  }

  public static JBFont regular() {
    Font font = UIManager.getFont("Label.font");
    return new JBFont(font != null ? font : new Font(Font.DIALOG, Font.PLAIN, 13));
  }

  public JBFont biggerOn(float points) {
    return new JBFont(deriveFont(getSize2D() + JBUI.scale(Math.round(points))));
  }

  public JBFont asBold() {
    return new JBFont(deriveFont(Font.BOLD));
  }
}
