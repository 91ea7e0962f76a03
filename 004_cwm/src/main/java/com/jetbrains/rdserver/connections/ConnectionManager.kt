package com.jetbrains.rdserver.connections

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.backend.host.ClientStatusManager
import com.intellij.platform.split.connection.impl.SplitConnection
import com.intellij.platform.split.connection.impl.client.rd.ClientConnection

/** What the host knows of a connected client's installation. */
class ClientInfo(private val anonymizedInstallId: String) {
  fun anonymizedInstallId(): String = anonymizedInstallId
}

/** A guest's transport, carrying its current connection. */
class GuestTransport(private val connection: SplitConnection) {
  fun connection(): SplitConnection = connection
}

class GuestSession(private val transport: GuestTransport) {
  fun transport(): GuestTransport = transport
}

/** The sessions of the connected guests, by client id. */
class GuestSessions {
  val sessions: MutableMap<ClientId, GuestSession> = java.util.concurrent.ConcurrentHashMap()

  fun sessionFor(clientId: ClientId): GuestSession = sessions[clientId] ?: error("No guest session for $clientId")
}

/** The host's client connections: guest sessions and what each client told about itself. */
class ConnectionManager : ClientStatusManager {
  private val guestSessions = GuestSessions()
  val clientInfos: MutableMap<ClientConnection, ClientInfo> = java.util.concurrent.ConcurrentHashMap()

  fun guestSessions(): GuestSessions = guestSessions
  fun clientInfo(connection: ClientConnection): ClientInfo = clientInfos[connection] ?: error("No client info for $connection")
}
