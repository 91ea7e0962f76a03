package com.intellij.ide.storage.X;

import java.io.File;

/** Where a guest's licence is stored: the guest, the session id and the storage folder. */
public final class FileRecord {
  final GuestInfo guest;
  final String sessionId;
  final File storageDir;

  public FileRecord(long key, char keyTail, GuestInfo guest, String sessionId, File storageDir) {
    this.guest = guest;
    this.sessionId = sessionId;
    this.storageDir = storageDir;
  }
}
