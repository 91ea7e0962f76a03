package com.intellij.ide.p.N;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
/** The registry of licence sessions per host (reached through hidden member ids only). */
public class Ma {
}
