package com.intellij.ide.consent;

/** The state a consent card starts in; its values are reached through the reflection runtime. */
public interface ConsentState {
}
