package com.intellij.ide.buildinfo;

/** A licence record that names a resource. Its members are reached through the reflection runtime. */
interface ResourceEntry {
}
