package com.intellij.ide.about;

/** A dialog model of an access request; its members are reached through the reflection runtime. */
public interface AccessModel {
}
