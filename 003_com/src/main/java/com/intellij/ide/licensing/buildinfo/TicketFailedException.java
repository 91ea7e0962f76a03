package com.intellij.ide.licensing.buildinfo;

/** A ticket request failed; the solution tells the user what to try. */
public class TicketFailedException extends Exception {
  private final String solution;

  public TicketFailedException(String message) {
    this(message, null);
  }

  public TicketFailedException(String message, String solution) {
    super(message);
    this.solution = solution;
  }
}
