package com.intellij.remote.dispatch;

/** A check that tells whether a key is supported and which label it shows. */
public interface EnablementCheck {
  String getLabel(long key);

  boolean isSupported(long key);
}
