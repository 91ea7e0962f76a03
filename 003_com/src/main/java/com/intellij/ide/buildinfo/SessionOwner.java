package com.intellij.ide.buildinfo;

/** Whoever owns an account settings client; its members are reached through the reflection runtime. */
public interface SessionOwner {
}
