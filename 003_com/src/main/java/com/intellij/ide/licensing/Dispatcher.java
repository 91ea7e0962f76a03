package com.intellij.ide.licensing;

/** Dispatches a licensing session's connection events; its members are reached through the reflection runtime. */
public interface Dispatcher {
}
