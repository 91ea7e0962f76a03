package com.intellij.ide.about;

import com.intellij.ide.buildinfo.ClientInfo;
import com.intellij.ide.buildinfo.LicensedAsset;
import com.intellij.ide.buildinfo.TrialPluginMarker;
import com.intellij.remote.dispatch.EnablementCheck;

/** The licence model the about box shows: a trial marker with its asset, or the client with its check. */
final class TicketRejectedException {
  final Object source;
  final EnablementCheck check;

  TicketRejectedException(TrialPluginMarker marker, LicensedAsset asset) {
    this.source = marker;
    this.check = asset;
  }

  TicketRejectedException(ClientInfo client, EnablementCheck check) {
    this.source = client;
    this.check = check;
  }
}
