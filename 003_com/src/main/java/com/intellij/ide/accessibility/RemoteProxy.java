package com.intellij.ide.accessibility;

import com.intellij.codeWithMe.ClientId;
import com.intellij.ide.consent.ConsentOwner;

/** A session panel's controller: the consent owner and channel of one client. */
public class RemoteProxy {
  private final ConsentOwner consentOwner;
  private final ChannelHandler channelHandler;
  private final ClientId clientId;

  public RemoteProxy(long key, ConsentOwner consentOwner, ChannelHandler channelHandler, ClientId clientId) {
    this.consentOwner = consentOwner;
    this.channelHandler = channelHandler;
    this.clientId = clientId;
  }
}
