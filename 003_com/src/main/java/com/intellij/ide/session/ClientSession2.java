package com.intellij.ide.session;

import com.intellij.codeWithMe.ClientId;

/** A connected client's session, asked for its enablement checks; members reached through the reflection runtime. */
public class ClientSession2 {
  final ClientId clientId;

  public ClientSession2(long key, ClientId clientId, char keyTail) {
    this.clientId = clientId;
  }
}
