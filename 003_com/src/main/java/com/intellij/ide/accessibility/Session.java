package com.intellij.ide.accessibility;

/** A signed-in account session; its members are reached through the reflection runtime. */
public interface Session {
}
