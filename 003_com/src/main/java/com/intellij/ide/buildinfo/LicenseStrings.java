package com.intellij.ide.buildinfo;

import com.intellij.ide.licensing.BuildInfoSource;
import com.intellij.ide.licensing.Channel;
import com.intellij.ide.licensing.Dispatcher;
import com.intellij.ide.session.ClientSession2;

import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

/**
 * Base of a licensing session: its channel, state and connector, the connections it lets in, and its licence
 * result (the key parameters are the obfuscator's). Also holds the obfuscator's flow flags: null unless set.
 */
public abstract class LicenseStrings {
  private static volatile String[] flags;
  private final NullSupplier initialResult;

  protected LicenseStrings(NullSupplier initialResult, long key) {
    this.initialResult = initialResult;
  }

  static String[] flags() {
    return flags;
  }

  protected abstract boolean isStarted(long key);

  protected abstract boolean canRetry(long key);

  public abstract Channel getChannel(long key);

  public abstract ClientSession2 getState(long key);

  public abstract String getHostName(long key);

  public abstract BuildInfoSource getConnector(long key);

  public abstract void attach(Dispatcher dispatcher, long keyHigh, char keyLow);

  protected abstract void rejectConnections(long key);

  protected abstract void acceptConnections(long key);

  /** The session's licence result: the initial one, already complete. */
  public Deferred resolveDeferred(long keyHigh, char keyLow) {
    return CompletableDeferredKt.CompletableDeferred(initialResult.get());
  }

  protected void close(long key) {
  }
}
