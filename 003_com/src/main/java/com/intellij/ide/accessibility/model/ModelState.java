package com.intellij.ide.accessibility.model;

/** The state of a session model, handed to each client's entry; its members are reached through the reflection runtime. */
public interface ModelState {
}
