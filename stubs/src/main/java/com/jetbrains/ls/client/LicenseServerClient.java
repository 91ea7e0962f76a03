// Stand-in for the host platform: the floating licence server's client. No licence server here: every request is refused.
package com.jetbrains.ls.client;

public final class LicenseServerClient {
  private LicenseServerClient() {
  }

  /** Asks the server at {@code serverUrl} for a ticket for {@code productCode}; refused. */
  public static boolean obtainTicket(String serverUrl, String productCode) {
    return false;
  }
}
