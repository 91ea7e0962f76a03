package com.intellij.ide.accessibility;

/** Builds the address opened for a client; its members are reached through the reflection runtime. */
public interface UrlBuilder {
}
