package com.intellij.ide.buildinfo;

/** A licence asset issued to this installation; its members are reached through the reflection runtime. */
public interface LicensedAsset {
}
