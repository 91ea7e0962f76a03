package com.intellij.ide.p.M.p;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
// A licence-server handler; its implementations are not in the first commit.
public abstract class x extends r {
  /** Starts the handler's connect request. */
  public abstract void r();
}
