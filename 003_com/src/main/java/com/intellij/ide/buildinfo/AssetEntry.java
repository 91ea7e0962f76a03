package com.intellij.ide.buildinfo;

/** A licensed asset that carries a validator; its members are reached through the reflection runtime. */
public interface AssetEntry extends LicensedAsset {
}
