package com.intellij.ide.session.accessibility.about;

import javax.swing.Icon;

/** A link of the session panel: its text, icon and address. */
final class LinkItem {
  private final String text;
  private final Icon icon;
  private final String url;

  LinkItem(String text, Icon icon, String url, long key) {
    this.text = text;
    this.icon = icon;
    this.url = url;
  }
}
