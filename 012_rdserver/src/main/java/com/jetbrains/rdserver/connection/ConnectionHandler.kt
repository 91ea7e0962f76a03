package com.jetbrains.rdserver.connection

import com.intellij.platform.split.connection.p.z
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdserver.handshake.ConnectionNegotiator
import com.jetbrains.rdserver.handshake.ConnectionState
import java.util.concurrent.CompletableFuture

/** What a client asked for when it connected. */
class ConnectionOptions(val clientName: String, val token: String)

/** A connection waiting to be handled, with the lifetime it runs in. */
class ConnectionWaiter(val options: com.intellij.platform.split.connection.p.p.r.l, val lifetime: com.jetbrains.rd.util.lifetime.LifetimeDefinition)

/** The host side that accepts client connections. */
interface ConnectionHandler {
  /** Decides on a client (asking the user where needed) and completes [state] with the decision. */
  fun askForConfirmationIfNeeded(clientName: String, options: ConnectionOptions, wire: z, state: CompletableFuture<ConnectionState>)

  fun onNegotiatorTerminated(negotiator: ConnectionNegotiator)

  fun handleConnection(lifetime: Lifetime, waiter: ConnectionWaiter, scheduler: IScheduler, coSend: Boolean)
}

object LoggerHolder {
  private val LOG = com.intellij.openapi.diagnostic.Logger.getInstance(ConnectionHandler::class.java)
  fun logger(): com.intellij.openapi.diagnostic.Logger = LOG
}
