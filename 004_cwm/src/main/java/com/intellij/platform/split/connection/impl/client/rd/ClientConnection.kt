package com.intellij.platform.split.connection.impl.client.rd

import com.intellij.platform.split.connection.TransportType

/** A client attached to a connection, over one transport. */
class ClientConnection(private val transportType: TransportType) {
  fun transportType(): TransportType = transportType
}
