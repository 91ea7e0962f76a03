package com.intellij.ide.buildinfo;

import com.intellij.codeWithMe.ClientId;
import com.intellij.ide.licensing.BuildInfoSource;

/** The build a licensing session connects for: the host, the session and its build number. */
final class ConnectionFactory implements BuildInfoSource {
  private final ClientId host;
  private final String sessionId;
  private final int buildNumber;

  ConnectionFactory(ClientId host, String sessionId, long key, int buildNumber) {
    this.host = host;
    this.sessionId = sessionId;
    this.buildNumber = buildNumber;
  }

  @Override
  public int getBuildNumber(long key) {
    return buildNumber;
  }
}
