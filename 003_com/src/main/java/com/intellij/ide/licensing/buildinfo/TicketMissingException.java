package com.intellij.ide.licensing.buildinfo;

/** No ticket could be built from the server's answer. */
public class TicketMissingException extends Exception {
  public TicketMissingException() {
  }

  public TicketMissingException(String message) {
    super(message);
  }
}
