package com.intellij.ide.accessibility;

import com.intellij.ide.licensing.Channel;
import com.intellij.ide.storage.X.ChannelAddress;

/** The licence channel to a session host at an address; its members are reached through the reflection runtime. */
public final class RemoteMessageDialogs implements Channel {
  final ChannelAddress address;

  public RemoteMessageDialogs(ChannelAddress address, long key) {
    this.address = address;
  }
}
