package com.intellij.ide.p.N;

import java.util.Date;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
// A stored licence that expired on its date.
public class F extends Y {
  private final Date date;

  public F(long key, Date date) {
    this.date = date;
  }
}
