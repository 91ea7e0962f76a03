/*
 * Declares the text lookups for a session's clients and licence entries; each method takes a long
 * key beside its ClientId or EnablementCheck subject, and implementations decide the text.
 */
package com.intellij.ide.accessibility;

import com.intellij.codeWithMe.ClientId;
import com.intellij.remote.dispatch.EnablementCheck;

/** Display texts of a session's clients and licence entries. */
public interface Host {
  String resolveText(long key, char keyTail, ClientId client);

  String findValue(long key, ClientId client);

  String describe(long key, EnablementCheck check);

  String formatLabel(long key, EnablementCheck check);

  String formatTimestamp(long key, EnablementCheck check);

  String getName(long key, char keyTail, EnablementCheck check);

  String getDescription(EnablementCheck check, long key);

  /**
   * The only lookup given both a check and a client.
   */
  String renderValue(long key, EnablementCheck check, char keyTail, ClientId client);
}
