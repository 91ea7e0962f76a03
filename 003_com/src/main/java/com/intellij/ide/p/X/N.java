package com.intellij.ide.p.X;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
/** A plug-in as the licence core sees it (made by the core's hidden factory). */
public class N {
}
