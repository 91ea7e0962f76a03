package com.intellij.ide.buildinfo;

/** Hashes the parts of a licence record it visits. Its visit methods are reached through the reflection runtime. */
final class Hasher {
}
