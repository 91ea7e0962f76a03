package com.intellij.ide.p.N;

import java.util.Date;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
public class G extends com.intellij.M.r.r {
  private final String parentId;
  private final String name;
  private final Date issued;
  private final Date updated;

  public G(String parentId, String name, long key, Date issued, Date updated) {
    this.parentId = parentId;
    this.name = name;
    this.issued = issued;
    this.updated = updated;
  }
}
