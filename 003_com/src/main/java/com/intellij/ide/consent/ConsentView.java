package com.intellij.ide.consent;

import com.intellij.ide.buildinfo.RemoteFuture;

/** The sign-in view of a consent owner, waiting for the account service's answer. */
final class ConsentView implements FlagSource {
  final RemoteSessionProxy owner;
  final RemoteFuture future;

  ConsentView(RemoteSessionProxy owner, RemoteFuture future) {
    this.owner = owner;
    this.future = future;
  }
}
