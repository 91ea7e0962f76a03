/*
 * Holds what each floating-ticket session shares, namely the build source, the build number it was
 * made with and its context, and leaves obtaining, requesting, releasing and shutting down tickets
 * to subclasses.
 */
package com.intellij.ide.licensing.buildinfo;

import com.intellij.ide.buildinfo.BuildInfo;
import com.intellij.ide.licensing.BuildInfoSource;
import com.intellij.remote.dispatch.EnablementCheck;

import java.util.function.Consumer;

/** Base of the floating-ticket session: what a ticket session obtains, prolongs and releases. */
public abstract class Monitor {
  protected final BuildInfoSource buildInfoSource;
  protected final int buildNumber;
  protected final CodeWithMeContext context;

  /**
   * The key argument is not stored; only the other three values become fields.
   */
  protected Monitor(BuildInfoSource buildInfoSource, long key, int buildNumber, CodeWithMeContext context) {
    this.buildInfoSource = buildInfoSource;
    this.buildNumber = buildNumber;
    this.context = context;
  }

  protected abstract String getServerUrl(long key);

  public abstract void releaseTicket(long key);

  public abstract void shutdown(long key);

  public abstract void sendRequest(long key, char c, EnablementCheck check) throws FailureInfo;

  protected abstract TicketResult obtainTicket(BuildInfo buildInfo, long key);

  protected abstract boolean tryReleaseTicket(String licenseServer, String ticketId, long key);

  /**
   * Each failure comes as one of four checked exceptions, which callers must handle or declare.
   */
  protected abstract BuildInfo requestTicket(String licenseServer, Consumer eventConsumer, long key)
    throws TicketException, TicketRefusedException, TicketFailedException, TicketMissingException;
}
