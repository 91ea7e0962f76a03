package com.intellij.ide.storage.X;

/** A guest of a licensing session; its members are reached through the reflection runtime. */
public interface GuestInfo {
}
