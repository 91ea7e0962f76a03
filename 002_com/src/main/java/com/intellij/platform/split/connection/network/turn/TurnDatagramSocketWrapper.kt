/*
 * Shares one UDP socket among several listeners by running a daemon receive thread that copies
 * each datagram and routes it by sender address. A handler registered for that exact peer gets its
 * packets; otherwise every catch-all handler sees the sender and bytes. Registrations are tied to
 * a Lifetime and dropped when it ends, and the socket's own lifetime closes it and stops the
 * thread.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.jetbrains.rd.util.lifetime.Lifetime
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

private val logger = Logger.getInstance(TurnDatagramSocketWrapper::class.java)

/** A UDP socket shared by the STUN/TURN users; packets go to the handler of their sender, else to the rest. */
class TurnDatagramSocketWrapper(lifetime: Lifetime, private val socket: DatagramSocket) : IDatagramSocketWrapper {
  /** The channels bound through this socket's TURN allocation. */
  val peersByChannel: MutableMap<Char, TurnChannel> = ConcurrentHashMap()
  // Holds one handler per peer, so a second registration for the same address replaces the first.
  private val peerHandlers = ConcurrentHashMap<InetSocketAddress, (ByteArray) -> Unit>()
  private val remainingHandlers = CopyOnWriteArrayList<(InetSocketAddress, ByteArray) -> Unit>()

  override val localAddress: InetSocketAddress? get() = socket.localSocketAddress as InetSocketAddress?

  init {
    val receiver = thread(isDaemon = true, name = "TurnDatagramSocketWrapper($localAddress)") {
      // One buffer is reused for every receive and is large enough for any UDP datagram.
      val packet = DatagramPacket(ByteArray(65536), 65536)
      while (!socket.isClosed) {
        try {
          socket.receive(packet)
        }
        catch (e: IOException) {
          // Closing the socket makes receive throw, so that case is not logged and the loop then
          // exits.
          if (!socket.isClosed) logger.warn("Receiving failed: ${e.message}", e)
          continue
        }
        val sender = packet.socketAddress as InetSocketAddress
        // Copies the bytes out because the next receive overwrites the shared buffer.
        val data = packet.data.copyOfRange(packet.offset, packet.offset + packet.length)
        val handler = peerHandlers[sender]
        // A throwing handler is logged and skipped so the receive loop keeps running.
        try {
          if (handler != null) handler(data) else remainingHandlers.forEach { it(sender, data) }
        }
        catch (e: Throwable) {
          logger.warn("Packet handler failed for $sender", e)
        }
      }
    }
    lifetime.onTermination {
      socket.close()
      // Closing first unblocks the pending receive; the join waits at most one second.
      receiver.join(1000)
    }
  }

  override fun send(data: ByteArray, peer: InetSocketAddress) = socket.send(DatagramPacket(data, data.size, peer))

  override fun adviseOnSpecificAddressPackets(lifetime: Lifetime, peer: InetSocketAddress, handler: (ByteArray) -> Unit) {
    peerHandlers[peer] = handler
    // The two-argument remove drops the entry only if it still maps to this handler, so a newer
    // handler for the peer stays.
    lifetime.onTermination { peerHandlers.remove(peer, handler) }
  }

  override fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit) {
    remainingHandlers.add(handler)
    lifetime.onTermination { remainingHandlers.remove(handler) }
  }
}
