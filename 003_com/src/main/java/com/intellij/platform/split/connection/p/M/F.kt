package com.intellij.platform.split.connection.p.M

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.p.p.r.ClientDescriptor
import com.intellij.platform.split.connection.property.Config
import com.intellij.platform.split.connection.property.channel.command.EmptyCommand
import com.jetbrains.thinclient.connection.ConnectionOptions
import kotlinx.coroutines.withTimeoutOrNull

// The client's side of the connection request (the names F, M, P and m are the callers').

/** The host's answer to a client's connection request. */
sealed class HandshakeResult

/** The host took the client. */
class P : HandshakeResult()

/** The host declined the client, for [config]. */
class m(val config: Config) : HandshakeResult()

object F {
  private val LOG = logger<F>()

  /** Asks the host to take [clientId] and waits for its answer; null when none came in time or it asks for more. */
  suspend fun M(clientId: ClientId, parameters: ConnectionOptions.ProtocolParameters, descriptor: ClientDescriptor): HandshakeResult? {
    LOG.info("${descriptor.getName()}: connection request of ${clientId.value}")
    descriptor.connection.write(EmptyCommand())
    val response = withTimeoutOrNull(parameters.handshakeTimeout) { descriptor.connection.receive() } ?: return null
    return when (response.config) {
      Config.ACCEPTED -> P()
      Config.USER_DECLINED, Config.GUESTS_DENIED -> m(response.config)
      Config.PASSWORD_REQUIRED, Config.WRONG_PASSWORD -> null
    }
  }
}
