package com.intellij.ide.buildinfo;

/** A licence record that carries dates. Its members are reached through the reflection runtime. */
interface DatedEntry {
}
