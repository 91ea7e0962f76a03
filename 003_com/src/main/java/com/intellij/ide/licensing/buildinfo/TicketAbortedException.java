package com.intellij.ide.licensing.buildinfo;

/** A ticket request that failed before the server answered. */
public class TicketAbortedException extends Exception {
}
