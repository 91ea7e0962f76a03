package com.intellij.ide.buildinfo;

import com.intellij.remote.dispatch.EnablementCheck;

import java.util.Date;

/** A stored licence: its name, its value and when it was written (the key parameter is the obfuscator's). */
final class LicenseInfo implements EnablementCheck {
  final String name;
  final String value;
  final Date created;
  final Date modified;

  LicenseInfo(String name, String value, long key, Date created, Date modified) {
    this.name = name;
    this.value = value;
    this.created = created;
    this.modified = modified;
  }

  @Override
  public String getLabel(long key) {
    return name;
  }

  /** A stored licence is not taken as valid by itself: the licence checks decide. */
  @Override
  public boolean isSupported(long key) {
    return false;
  }
}
