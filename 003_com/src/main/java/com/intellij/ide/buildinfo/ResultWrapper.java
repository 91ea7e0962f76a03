package com.intellij.ide.buildinfo;

import com.intellij.ide.license.ui.LicenseTicket;

import java.util.List;

/** A licence ticket with what to do with it and the report lines, handed to the trial marker. */
public final class ResultWrapper {
  public final LicenseTicket ticket;
  public final ActionHandler handler;
  public final List report;

  public ResultWrapper(LicenseTicket ticket, ActionHandler handler, List report, long key) {
    this.ticket = ticket;
    this.handler = handler;
    this.report = report;
  }
}
