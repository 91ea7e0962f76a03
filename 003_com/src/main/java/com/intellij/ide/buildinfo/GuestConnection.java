package com.intellij.ide.buildinfo;

import com.intellij.ide.storage.X.FileRecord;
import com.intellij.ide.storage.X.GuestInfo;

/** A guest's connection to a licensing session, with the record of its licence file. */
final class GuestConnection {
  final LicenseStrings session;
  final GuestInfo guest;
  final FileRecord record;

  GuestConnection(LicenseStrings session, GuestInfo guest, long key, FileRecord record) {
    this.session = session;
    this.guest = guest;
    this.record = record;
  }
}
