package com.intellij.ide.accessibility.model;

/** Applies an update to the session models; its members are reached through the reflection runtime. */
public interface ModelUpdater {
}
