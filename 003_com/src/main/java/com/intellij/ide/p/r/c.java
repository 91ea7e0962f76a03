package com.intellij.ide.p.r;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
// Its constants are reached only through hidden member ids.
public enum c {
}
