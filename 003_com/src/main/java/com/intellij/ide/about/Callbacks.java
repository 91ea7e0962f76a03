package com.intellij.ide.about;

/** A pending result for one client (cancellable, completed with a value); members reached through the reflection runtime. */
public interface Callbacks<T> {
}
