package com.intellij.ide.statistics.logger;

/** The kind of an event-log entry. */
public class Parameters {
}
