// Stands in for the host platform: the HTTP proxy settings; its editor is a dialog the host shows (none here: logged).
package com.intellij.util.net;

import com.intellij.openapi.diagnostic.Logger;

import javax.swing.JComponent;

public final class HttpConfigurable {
  private HttpConfigurable() {
  }

  public static boolean editConfigurable(JComponent parent) {
    Logger.getInstance(HttpConfigurable.class).info("proxy settings editor requested");
    return false;
  }
}
