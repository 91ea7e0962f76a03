package com.intellij.ide.accessibility;

import com.intellij.codeWithMe.ClientId;

/** The connected clients as the licence and subscription panels see them (the key parameters are the obfuscator's). */
public interface ConnectionContext {
  String getServerName(ClientId clientId);

  ClientId getOwnerClientId(long key);

  boolean isSubscriptionAvailable(long key, ClientId clientId);
}
