package com.intellij.ide.statistics.logger;

/** What handled a logged dialog event; its members are reached through the reflection runtime. */
public interface Handler {
}
