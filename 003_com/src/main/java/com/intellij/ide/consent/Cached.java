package com.intellij.ide.consent;

/** Observes the consent owner's cached account value; its members are reached through the reflection runtime. */
public interface Cached {
}
