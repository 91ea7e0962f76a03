package com.intellij.ide.p;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
// A licence source (handler) of a product's licence state.
public abstract class i<T> {
}
