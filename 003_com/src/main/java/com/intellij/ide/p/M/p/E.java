package com.intellij.ide.p.M.p;

import java.util.concurrent.CompletionStage;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
public interface E {
  CompletionStage<Void> N();

  void M(long sig, String tag, boolean markRead);

  boolean M(String key, long sig);

  boolean M_3(long sig, char flag);
}
