package com.intellij.ide.p.N;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
public class p1 extends com.intellij.ide.p.i<Object> {
}
