package com.intellij.ide.statistics.logger;

/** The connection a session event is logged for (an opaque value here). */
public interface ConnectionInfo {
}
