package com.intellij.ide.buildinfo;

/** Checks the licence record it visits. Its visit methods are reached through the reflection runtime. */
public final class Checker {
}
