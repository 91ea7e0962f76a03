package com.intellij.ide.licensing;

/** The licence-server channel; its members are reached through the reflection runtime. */
public interface Channel {
}
