package com.intellij.ide.buildinfo;

/** Reads one argument out of a JSON document (its methods are reached by hidden member ids). */
public interface ArgHandler {
}
