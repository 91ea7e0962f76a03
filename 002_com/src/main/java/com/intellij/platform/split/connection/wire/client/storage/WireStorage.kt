/*
 * Finds the connected clients' wires, either as a list of entries or by client id;
 * findWireExtension goes from entry to connection to wire to extension, and gives null when no
 * entry matches or the wire has no extension.
 */
package com.intellij.platform.split.connection.wire.client.storage

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.wire.Wire
import com.intellij.platform.split.connection.wire.WireExtension

interface WireConnection {
  fun wire(): Wire
}

interface WireClientEntry {
  fun connection(): WireConnection
}

/** The wires of the connected clients. */
interface WireStorage {
  fun clientEntries(): List<WireClientEntry>
  fun findClientEntry(clientId: ClientId): WireClientEntry?
  fun findWireExtension(clientId: ClientId): WireExtension? = findClientEntry(clientId)?.connection()?.wire()?.wireExtension()
}
