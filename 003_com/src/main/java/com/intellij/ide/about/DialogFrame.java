package com.intellij.ide.about;

/** A dialog model of a whole dialog frame; its members are reached through the reflection runtime. */
public interface DialogFrame {
}
