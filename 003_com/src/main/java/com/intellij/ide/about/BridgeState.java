package com.intellij.ide.about;

import com.intellij.ide.session.Marker;

/** The state a session bridge reports (its values are reached by id); statically its flow-flag holder: null unless set. */
public class BridgeState {
  private static Marker[] markers;

  public static Marker[] markers() {
    return markers;
  }
}
