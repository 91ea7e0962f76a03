package com.intellij.ide.buildinfo;

import com.intellij.remote.dispatch.EnablementCheck;

/** A licence asset issued to this installation; its members are reached through the reflection runtime. */
public interface LicensedAsset extends EnablementCheck {
}
