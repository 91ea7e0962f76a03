package com.intellij.ide.consent;

import com.intellij.ide.session.Marker;

/** The kind of licence card shown (its values are reached by id; compared by identity); statically a flow-flag holder. */
public class CardType {
  private static Marker[] markers;

  public static Marker[] markers() {
    return markers;
  }
}
