package com.intellij.ide.p;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
public class A extends com.intellij.ide.p.i<Object> {
}
