package com.intellij.ide.statistics.logger;

/** The event-log group a dialog's events are logged under. */
public class DialogNode {
}
