package com.intellij.ide.buildinfo;

/** A licence record that holds a name and a value. Its members are reached through the reflection runtime. */
interface PairEntry {
}
