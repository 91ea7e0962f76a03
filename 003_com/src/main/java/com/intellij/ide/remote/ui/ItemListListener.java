package com.intellij.ide.remote.ui;

/** Told when the data behind an item list changed. */
interface ItemListListener {
  void onDataChanged(long key);
}
