package com.intellij.ide.storage.X;

/** The address of a licensing session's channel. */
public final class ChannelAddress {
  final String address;

  public ChannelAddress(String address, long key) {
    this.address = address;
  }
}
