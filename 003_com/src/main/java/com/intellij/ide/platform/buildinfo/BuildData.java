package com.intellij.ide.platform.buildinfo;

/** The build data of a licence asset; its members are reached through the reflection runtime. */
public interface BuildData {
}
