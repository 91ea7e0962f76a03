package com.jetbrains.ls.responses;

/** A licence asset's data as the licence server encodes it. */
public class EncodedAsset {
  private final String data;

  public EncodedAsset(String data) {
    this.data = data;
  }
}
