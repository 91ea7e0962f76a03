package com.intellij.ide.about;

import com.intellij.codeWithMe.ClientId;
import com.intellij.ide.accessibility.ChannelHandler;
import com.intellij.ide.accessibility.ComponentFactory;
import com.intellij.ide.consent.ConsentOwner;

/** Base of the session panels: the client they show, its channel, consent owner and panel kind. */
public abstract class BaseSessionPanel {
  protected final ClientId clientId;
  protected final ChannelHandler channelHandler;
  protected final ConsentOwner consentOwner;
  protected final ComponentFactory componentFactory;

  protected BaseSessionPanel(long key, ClientId clientId, char c, ChannelHandler channelHandler, ConsentOwner consentOwner,
                             ComponentFactory componentFactory) {
    this.clientId = clientId;
    this.channelHandler = channelHandler;
    this.consentOwner = consentOwner;
    this.componentFactory = componentFactory;
  }
}
