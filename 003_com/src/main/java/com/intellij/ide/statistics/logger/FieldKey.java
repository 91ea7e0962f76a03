package com.intellij.ide.statistics.logger;

/** A logging session of an {@link EventLogger}, started by initSession; its members are reached through the reflection runtime. */
final class FieldKey {
  private final EventLogger logger;

  FieldKey(long key, EventLogger logger, char c) {
    this.logger = logger;
  }
}
