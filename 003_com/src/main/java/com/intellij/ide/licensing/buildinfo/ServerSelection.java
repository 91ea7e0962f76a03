package com.intellij.ide.licensing.buildinfo;

/** The licence server chosen after a refusal; its members are reached through the reflection runtime. */
public class ServerSelection {
}
