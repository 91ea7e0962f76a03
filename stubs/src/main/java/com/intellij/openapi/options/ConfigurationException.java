// Stands in for the host platform: a settings page's refusal to apply, with a title and an HTML message.
package com.intellij.openapi.options;

import com.intellij.openapi.util.text.HtmlChunk;

public class ConfigurationException extends Exception {
  private final String title;

  public ConfigurationException(String message, String title) {
    super(message);
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  public HtmlChunk getMessageHtml() {
    return HtmlChunk.raw(String.valueOf(getMessage()));
  }
}
