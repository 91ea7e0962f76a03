package com.intellij.ide.p;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
// A test of a stored licence record.
@FunctionalInterface
public interface C {
  boolean M(com.intellij.M.r.r entry);
}
