package com.intellij.ide.buildinfo;

/** An account-settings answer of the cloud settings client; its members are reached through the reflection runtime. */
public interface Node2 {
}
