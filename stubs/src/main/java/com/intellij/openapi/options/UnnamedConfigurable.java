// Stands in for the host platform: a settings page without a name (its UI, modified check, apply and reset).
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface UnnamedConfigurable {
  default JComponent createComponent() {
    return null;
  }

  default boolean isModified() {
    return false;
  }

  default void apply() throws ConfigurationException {
  }

  default void reset() {
  }

  default void disposeUIResources() {
  }
}
