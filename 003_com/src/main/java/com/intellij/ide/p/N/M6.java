package com.intellij.ide.p.N;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
public class M6 extends com.intellij.M.r.r {
  private final String storageId;
  private final long timestamp;
  private final String languageId;
  private final String ownerName;
  private final int revision;
  private final String hashcode;
  private final String content;
  private final String storageIdName;

  public M6(String storageId, long timestamp, String languageId, String ownerName, long keyHigh, int revision, String hashcode, String content, char keyLow, String storageIdName) {
    this.storageId = storageId;
    this.timestamp = timestamp;
    this.languageId = languageId;
    this.ownerName = ownerName;
    this.revision = revision;
    this.hashcode = hashcode;
    this.content = content;
    this.storageIdName = storageIdName;
  }
}
