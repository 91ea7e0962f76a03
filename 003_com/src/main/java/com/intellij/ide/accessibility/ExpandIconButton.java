package com.intellij.ide.accessibility;

import javax.swing.Icon;
import javax.swing.JButton;

/** A flat icon button that expands or collapses a section (the key parameter is the obfuscator's). */
final class ExpandIconButton extends JButton {
  private ExpandIconButton(Icon icon) {
    super(icon);
  }

  static ExpandIconButton create(String tooltip, Icon icon, Runnable toggle, long key) {
    ExpandIconButton button = new ExpandIconButton(icon);
    button.setToolTipText(tooltip);
    button.setBorderPainted(false);
    button.setContentAreaFilled(false);
    button.addActionListener(e -> toggle.run());
    return button;
  }
}
