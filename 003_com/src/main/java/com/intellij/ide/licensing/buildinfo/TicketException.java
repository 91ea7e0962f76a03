package com.intellij.ide.licensing.buildinfo;

/** The licence server did not issue a ticket. */
public class TicketException extends Exception {
  public TicketException(String message) {
    super(message);
  }
}
