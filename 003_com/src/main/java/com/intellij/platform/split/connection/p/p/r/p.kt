package com.intellij.platform.split.connection.p.p.r

import com.intellij.platform.split.connection.channel.Connection
import com.jetbrains.rd.util.lifetime.Lifetime

/** A client's wire to its host over the transport's connections (the names p, M and X are the callers'). */
class p(private val lifetime: Lifetime) {
  private val connections = ArrayList<Connection>()

  /** Takes the transport's connections. */
  fun M(entries: List<Connection>) {
    connections += entries
  }

  /** Opens the first connection for a client living in [clientLifetime]. */
  fun M(clientLifetime: Lifetime): ClientDescriptor {
    val connection = connections.first()
    connection.open()
    clientLifetime.onTermination { connection.close() }
    return ClientDescriptor(this, connection)
  }

  /** Closes every connection of the wire. */
  fun X() {
    connections.forEach { it.close() }
  }
}

/** A client opened on a wire. */
class ClientDescriptor(private val wire: p, val connection: Connection) {
  fun getName(): String = connection.name
  fun M(): p = wire
}
