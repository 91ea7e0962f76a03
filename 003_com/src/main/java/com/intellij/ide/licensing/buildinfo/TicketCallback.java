package com.intellij.ide.licensing.buildinfo;

import com.intellij.ide.buildinfo.BuildInfo;

/** Follows one prolong request of a ticket; interrupted is set when the session gives the ticket up meanwhile. */
final class TicketCallback {
  private final SessionMarker session;
  private final String token;
  private final BuildInfo buildInfo;
  private volatile boolean interrupted;

  TicketCallback(long key, char c, SessionMarker session, String token, BuildInfo buildInfo) {
    this.session = session;
    this.token = token;
    this.buildInfo = buildInfo;
  }
}
