package com.intellij.ide.buildinfo;

/** Receives the events of a streamed JSON document (its callbacks are reached by hidden member ids). */
public interface JsonTarget {
}
