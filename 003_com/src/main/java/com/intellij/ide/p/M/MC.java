package com.intellij.ide.p.M;

import com.intellij.ide.p.Y;
import com.intellij.ide.p.i;
import com.intellij.ide.p.z;

import java.util.Collection;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
// The registry of products and their licence states.
public interface MC {
  Y p(long key, char keySuffix);

  MF M_3(long key);

  Y M_7(long key);

  Collection M_8(long key);

  z M(long key, char keySuffix, Y type);

  boolean M(long key, Y type);

  Collection M_9(long key, Y type);

  String p(Y type);

  z M(Y type, long key, i state);

  void M_10(Y type, long key);

  void M(long key, boolean force);
}
