package com.intellij.ide.licensing.buildinfo;

/** The licence server refused a ticket, naming where one may be had instead. */
public class TicketRefusedException extends Exception {
  private final String responseToken;
  private final String ticketToken;
  private final String additionalInfo;
  private final boolean disconnected;

  public TicketRefusedException(String message, String responseToken, String ticketToken, String additionalInfo, boolean disconnected) {
    super(message);
    this.responseToken = responseToken;
    this.ticketToken = ticketToken;
    this.additionalInfo = additionalInfo;
    this.disconnected = disconnected;
  }
}
