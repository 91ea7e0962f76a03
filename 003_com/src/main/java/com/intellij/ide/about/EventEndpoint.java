package com.intellij.ide.about;

/** A dialog model of an event row; its members are reached through the reflection runtime. */
public interface EventEndpoint {
}
