package com.intellij.ide.statistics.logger;

/** The data of a logged event (its values are reached by id). */
public interface Payload {
}
