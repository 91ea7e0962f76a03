package com.intellij.ide.statistics.logger;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

/** An event started by {@link EventLogger#startEvent}: what it was started with, until it is flushed. */
final class ModelHandle {
  private final EventLogger logger;
  private final Parameters data;
  private final DialogNode group;
  private final String groupId;
  private final FusInputEvent inputEvent;

  ModelHandle(EventLogger logger, long key, Parameters data, DialogNode group, String groupId, FusInputEvent inputEvent) {
    this.logger = logger;
    this.data = data;
    this.group = group;
    this.groupId = groupId;
    this.inputEvent = inputEvent;
  }
}
