package com.intellij.ide.consent;

import com.intellij.ide.buildinfo.Provider;

/** The component a consent owner shows once the account request has started, with its flag and message. */
final class SharedComponent implements FlagSource {
  final RemoteSessionProxy owner;
  final Provider provider;
  final boolean flag;
  final String message;

  SharedComponent(RemoteSessionProxy owner, long key, Provider provider, boolean flag, String message) {
    this.owner = owner;
    this.provider = provider;
    this.flag = flag;
    this.message = message;
  }
}
