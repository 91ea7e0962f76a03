package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import org.ice4j.TransportAddress
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicBoolean

/** A relayed address granted by a TURN server, valid until [expiresAtMillis]. */
class TurnAllocation(val relayedAddress: TransportAddress, val lifetime: Lifetime, @Volatile var expiresAtMillis: Long) {
  /** True once less than a minute of the allocation is left. */
  fun isRefreshRequired(): Boolean = System.currentTimeMillis() >= expiresAtMillis - REFRESH_MARGIN_MS
}

/** A channel bound to a peer; a binding lasts ten minutes and is renewed after half of that. */
class TurnChannel(val channelNumber: Char, val peerAddress: InetSocketAddress, @Volatile var boundAtMillis: Long) {
  fun isRefreshRequired(): Boolean = System.currentTimeMillis() - boundAtMillis >= CHANNEL_REFRESH_MS
}

private const val REFRESH_MARGIN_MS = 60_000L
private const val CHANNEL_REFRESH_MS = 5 * 60_000L

/**
 * The client side of a TURN allocation over [socket]. Sending the allocation's requests and waiting for their
 * answers is the transport's part ([refreshAllocation], [channelBind]).
 */
abstract class TurnClient(val socket: TurnDatagramSocketWrapper) {
  val isKeepAliveThreadRunning = AtomicBoolean(false)
  @Volatile var allocation: TurnAllocation? = null

  fun getActiveAllocationOrNull(): TurnAllocation? = allocation?.takeIf { it.lifetime.isAlive }

  /** The server granted the allocation [lifetimeSeconds] more seconds. */
  fun updateAllocationLifetime(lifetimeSeconds: Int) {
    allocation?.expiresAtMillis = System.currentTimeMillis() + lifetimeSeconds * 1000L
  }

  abstract suspend fun refreshAllocation()
  abstract suspend fun channelBind(channelNumber: Char, peer: TransportAddress)

  companion object {
    val logger: Logger = Logger.getInstance(TurnClient::class.java)
  }
}
