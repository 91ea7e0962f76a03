package com.intellij.ide.licensing.buildinfo;

/** The outcome of prolonging a ticket; its constants are reached through the reflection runtime. */
public enum TicketResult {
}
