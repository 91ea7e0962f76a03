package com.intellij.ide.p.N;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
// A failure of the per-product licence state.
public class MG extends Exception {
}
