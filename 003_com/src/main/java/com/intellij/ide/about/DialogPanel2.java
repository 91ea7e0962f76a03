package com.intellij.ide.about;

/** A dialog model of an item list; its members are reached through the reflection runtime. */
public interface DialogPanel2 {
  void disposeSession(long key);

  void refreshState(long key);

  void applyChange(long key, char salt);

  void openInBrowser(long key);

  void browseUrl(long key);
}
