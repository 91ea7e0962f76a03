package com.intellij.ide.statistics.logger;

/** The field values of one logged event, gathered before it is logged; filled through the reflection runtime. */
public class Group {
}
