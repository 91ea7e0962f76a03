package com.intellij.platform.split.connection.session.start

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.registry.ConnectionException
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

internal val LOGGER: Logger = Logger.getInstance("#com.intellij.platform.split.connection.session.start")

/** The channel a transport carries the handshake over. */
interface TransportChannel {
  /** What the peer sent before the handshake started (handed to the negotiation). */
  fun pending(): Any?
  /** Drops the transport's pending state; the connection goes on without it. */
  fun reset()
}

/** A connected transport. */
interface TransportInfo {
  val channel: TransportChannel
  fun getName(): String
  fun setAttempt(attempt: Int)
  fun getResources(): AutoCloseable
}

/** Makes a transport of one kind; null when none could be made. */
interface Connector {
  fun getName(): String
  suspend fun connect(lifetime: LifetimeDefinition): TransportInfo?
}

/** Takes the transports the connectors make and tells when one is ready to carry the session. */
interface TransportConnector {
  fun register(transport: TransportInfo)
  suspend fun awaitReady(transport: TransportInfo): Boolean
}

internal fun registerTransportFor(transportConnector: TransportConnector, logPrefix: String, transport: TransportInfo) {
  LOGGER.debug("$logPrefix${transport.getName()} registered", null)
  transportConnector.register(transport)
}

internal suspend fun awaitTransportReadyFor(transportConnector: TransportConnector, logPrefix: String, transport: TransportInfo): Boolean {
  LOGGER.debug("$logPrefix${transport.getName()} awaiting ready", null)
  return transportConnector.awaitReady(transport)
}

/**
 * One attempt is over without giving the connection: its lifetime ends, and when it was the last attempt
 * still running, the connection fails.
 */
internal fun notifyCreatorFinished(attemptCounter: AtomicInteger, transportConnector: TransportConnector,
                                   connectionFuture: CompletableFuture<TransportInfo>, tag: String, attempt: Int,
                                   logPrefix: String, connector: Connector, lifetime: LifetimeDefinition) {
  lifetime.terminate()
  LOGGER.debug("$logPrefix$tag attempt $attempt of ${connector.getName()} finished", null)
  if (attemptCounter.decrementAndGet() == 0) {
    connectionFuture.completeExceptionally(ConnectionException("$tag: no transport connected"))
  }
}
