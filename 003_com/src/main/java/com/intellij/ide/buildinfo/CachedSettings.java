package com.intellij.ide.buildinfo;

import com.intellij.ide.accessibility.Session;

/** Account settings read back from the stored preferences. */
final class CachedSettings implements Session {
  final Session saved;

  CachedSettings(long key, Session saved) {
    this.saved = saved;
  }
}
