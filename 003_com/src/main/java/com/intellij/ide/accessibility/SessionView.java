package com.intellij.ide.accessibility;

/** A client's view in the session dialog; its members are reached through the reflection runtime. */
public interface SessionView {
}
