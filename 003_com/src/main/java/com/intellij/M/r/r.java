package com.intellij.M.r;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
public class r {
}
