package com.intellij.ide.about;

import com.intellij.codeWithMe.ClientId;
import com.intellij.ide.accessibility.ChannelHandler;
import com.intellij.ide.accessibility.ComponentFactory;
import com.intellij.ide.consent.ConsentOwner;

/**
 * Base of the session panels: the client they show, its channel, consent owner and panel kind. The panels read and
 * write their values as a session model does (by key, through the reflection runtime), so it is a session model.
 */
public abstract class BaseSessionPanel extends ReflectiveSessionBridge {
  protected final ClientId clientId;
  protected final ChannelHandler channelHandler;
  protected final ConsentOwner consentOwner;
  protected final ComponentFactory componentFactory;

  protected BaseSessionPanel(long key, ClientId clientId, char c, ChannelHandler channelHandler, ConsentOwner consentOwner,
                             ComponentFactory componentFactory) {
    super(clientId, key, channelHandler, componentFactory, c);
    this.clientId = clientId;
    this.channelHandler = channelHandler;
    this.consentOwner = consentOwner;
    this.componentFactory = componentFactory;
  }
}
