// Stands in for the host platform: a named settings page; a page may provide a component above its content.
package com.intellij.openapi.options;

import java.awt.Component;

public interface Configurable extends UnnamedConfigurable {
  String getDisplayName();

  interface TopComponentController {
    void setLeftComponent(Component component);

    void showProgress(boolean start);
  }

  interface TopComponentProvider {
    Component getCenterComponent(TopComponentController controller);
  }
}
