package com.intellij.ide.about;

/** A dialog model of an item list; its members are reached through the reflection runtime. */
public interface DialogPanel2 {
}
