package com.intellij.ide.p.N;

import java.util.Date;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
public class pb extends px {
  private final com.intellij.ide.p.Y owner;
  private final Date issued;
  private final Date updated;
  private final String parentKey;
  private final String path;
  private final String backupPath;

  public pb(long key, com.intellij.ide.p.Y owner, Date issued, Date updated, String parentKey, String path, String backupPath, char keyLow) {
    this.owner = owner;
    this.issued = issued;
    this.updated = updated;
    this.parentKey = parentKey;
    this.path = path;
    this.backupPath = backupPath;
  }
}
