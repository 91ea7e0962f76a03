package com.intellij.ide.statistics.logger;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
public class X {
}
