package com.intellij.ide.p.M.p;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
public abstract class q extends r {
  protected final com.intellij.ide.p.Y clientId;
  protected final com.intellij.ide.p.M.MC connection;
  protected final com.intellij.ide.consent.X owner;
  protected final com.intellij.ide.p.M.My componentFactory;

  protected q(long key, com.intellij.ide.p.Y clientId, char keyLow, com.intellij.ide.p.M.MC connection,
              com.intellij.ide.consent.X owner, com.intellij.ide.p.M.My componentFactory) {
    this.clientId = clientId;
    this.connection = connection;
    this.owner = owner;
    this.componentFactory = componentFactory;
  }
}
