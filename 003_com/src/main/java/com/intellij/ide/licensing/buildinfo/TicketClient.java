package com.intellij.ide.licensing.buildinfo;

/** The licence-server client a ticket session talks through; its members are reached through the reflection runtime. */
public interface TicketClient {
}
