package com.intellij.ide.about;

/** A dialog model of the sharing settings; its members are reached through the reflection runtime. */
public interface LocalEndpoint {
}
