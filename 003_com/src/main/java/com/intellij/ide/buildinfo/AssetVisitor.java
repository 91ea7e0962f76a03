package com.intellij.ide.buildinfo;

/** Reads the asset of a licence record it visits. Its visit methods are reached through the reflection runtime. */
final class AssetVisitor {
}
