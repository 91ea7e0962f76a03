package com.intellij.ide.p;

import com.intellij.ide.p.N.M6;
import com.intellij.ide.p.N.px;

import java.util.Date;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
// A licence store.
public interface s {
  boolean M_6(long key);

  com.intellij.M.r.r M(long key, char keySuffix, String parentId);

  M6 M(long key, String storageId, long timestamp, String languageId, String ownerName, int revision, String hashcode,
       String content, String storageIdName);

  C M();

  px M_5(long key);

  int M_3(long key);

  Y M_4(long key);

  Date p(long key);
}
