/*
 * Discovers and keeps open the public address that STUN/TURN servers see for a local datagram
 * socket. For each server, a daemon thread sends the same binding request at a fixed interval
 * until its lifetime ends or the thread is interrupted. A packet handler on the same socket
 * decodes the replies, reads the mapped address and completes a future. The suspend entry point
 * starts one such connection per server under a nested lifetime and returns whichever address
 * arrives first. If no address arrives before the timeout, it returns null and then ends every
 * connection it started.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.text.Formats
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.future.await
import kotlinx.coroutines.time.withTimeout
import org.ice4j.StunException
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack

object StunConnector {
  private val logger: Logger = Logger.getInstance(javaClass)
  /**
   * Shared by all connections, and used here only to encode the ping request.
   */
  private val stunStack = StunStack()

  fun maintainStunServerConnection(
    lifetime: Lifetime,
    socket: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    pingDelay: Duration = Duration.ofSeconds(1),
  ): CompletableFuture<InetSocketAddress> {

    // The first decoded reply completes this future, and later calls to complete are ignored.
    // Nothing here completes it with an error, so it stays pending if no reply ever arrives.
    val initDeferred = CompletableFuture<InetSocketAddress>()

    val threadName = "StunConnectorOnAddress(" + socket.localAddress
    thread(isDaemon = true, name = threadName) {
      try {
        logger.info("Maintaining STUN/TURN server ${stunTurnUrl}")
        val stunServerAddress = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)

        // Checked after the DNS lookup, which may block long enough for the lifetime to end.
        if (lifetime.isNotAlive) {
          logger.debug(threadName + " cancelled, Stun/Turn connection interrupting")
          return@thread
        }

        // Registered before the first ping is sent, so that the first reply has a handler waiting
        // for it.
        addStunPacketsHandler(lifetime, socket, stunTurnUrl) { inetAddress -> initDeferred.complete(inetAddress) }

        // Encoded once and resent unchanged on every pass of the loop.
        val pingStunRequestPayload = TurnRequestCreator.create("PingSTUN") {
          MessageFactory.createBindingRequest().apply {
            putAttribute(AttributeFactory.createChangeRequestAttribute())
          }
        }.encode(stunStack)

        while (lifetime.isAlive && !Thread.interrupted()) {
          if (logger.isTraceEnabled) {
            logger.trace("Sending ping via ${stunTurnUrl.protocol.name} from ${socket.localAddress}, STUN/TURN server: $stunServerAddress")
          }

          // A failed send is only logged, and the next attempt follows after pingDelay.
          try {
            socket.send(pingStunRequestPayload, stunServerAddress)
          }
          catch (e: Throwable) {
            logger.debug("Failed to send ping via ${stunTurnUrl.protocol.name} with socket ${socket.localAddress}, STUN/TURN server: $stunServerAddress: ${e.message}", e)
          }
          // Interrupting the thread during this sleep throws InterruptedException, which the catch
          // below handles quietly to end the thread.
          Thread.sleep(pingDelay.toMillis())
        }
      }
      catch (e: InterruptedException) {
        if (logger.isTraceEnabled) {
          logger.trace(threadName + " interrupted")
        }
      }
      catch (e: Throwable) {
        logger.error(threadName + " failed with exception: ${e.message}", e)
      }
    }.apply {
      // Ending the lifetime stops the loop, and this join waits for the thread to exit.
      lifetime.onTermination { ThreadUtil.gracefullyJoinThread(this) }
    }

    return initDeferred
  }

  /**
   * Returns the first address reported by any of the given STUN/TURN servers, or null if none responded in time
   */
  suspend fun getStunnedAddress(
    lifetime: Lifetime,
    servers: List<StunTurnUrl>,
    socket: IDatagramSocketWrapper,
    timeout: Duration = Duration.ofSeconds(4),
  ): InetSocketAddress? {
    val firstRespondedServerFuture = CompletableFuture<InetSocketAddress?>()

    val getStunnedAddressStartTime = System.currentTimeMillis()
    // Every connection and packet handler lives on this nested lifetime, so the finally block
    // tears all of them down once a result or timeout is known.
    val def = lifetime.createNested()
    try {
      val jobs = servers.map { stunServer ->
        if (logger.isDebugEnabled) {
          logger.debug("Started maintaining connection for STUN server $stunServer")
        }

        maintainStunServerConnection(def.lifetime, socket, stunServer).whenComplete { stunnedAddress, throwable ->
          if (logger.isTraceEnabled) {
            logger.trace("STUN/TURN returned address: ${stunnedAddress}")
          }

          if (throwable != null) {
            logger.error("STUN/TURN server failed with error: $stunServer", throwable)
            return@whenComplete
          }

          val currentTime = System.currentTimeMillis()
          logger.info("STUNned address is ${stunnedAddress} reported by ${stunServer}. Hole punching took ${currentTime - getStunnedAddressStartTime}ms")
          // Only the first server to answer sets the result, for example a reply from server B
          // after server A does nothing.
          firstRespondedServerFuture.complete(stunnedAddress)
        }
      }.toTypedArray()

      // The combined future fails if any job fails, and then null is offered as the result. That
      // null wins only if no address was set first.
      CompletableFuture.allOf(*jobs).whenComplete { _, throwable ->
        if (throwable != null) {
          firstRespondedServerFuture.complete(null)
        }
      }

      val address = try {
        // With the default of 4 seconds, a first reply at 1.2 s is returned at once. With no
        // reply, the wait ends at 4 s and the result is null.
        withTimeout(timeout) {
          firstRespondedServerFuture.await()
        }
      }
      catch (e: TimeoutCancellationException) {
        logger.info("STUN/TURN response timed out after ${Formats.formatDuration(timeout)}")
        null
      }

      if (address == null) {
        logger.info("Couldn't retrieve any STUNned address from $servers")
      }

      return address
    }
    finally {
      def.terminate()
    }
  }

  private fun addStunPacketsHandler(
    lifetime: Lifetime,
    socketWrapper: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    handler: (InetSocketAddress) -> Unit,
  ) {
    // Local to one registration, so the info log appears once per server and later replies are
    // traced only.
    var loggedMappedAddress = false
    socketWrapper.adviseOnSpecificAddressPackets(lifetime, InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)) { packetBytes ->
      val message: Message
      try {
        message = Message.decode(packetBytes, 0, packetBytes.size)
      }
      catch (e: StunException) {
        logger.warn("STUN message decoding failed", e)
        return@adviseOnSpecificAddressPackets
      }

      // The plain MAPPED_ADDRESS attribute is preferred, and TurnAttributeCollector is asked only
      // when that attribute is absent or of another type.
      val mappedAddress = (message.getAttribute(Attribute.MAPPED_ADDRESS) as? MappedAddressAttribute)?.address
                          ?: TurnAttributeCollector.getMappedAddress(message)
      val stunnedAddress = InetSocketAddress(mappedAddress.address, mappedAddress.port)
      if (!loggedMappedAddress) {
        logger.info("Received data from ${stunTurnUrl.protocol.name}, STUNned address $stunnedAddress")
        loggedMappedAddress = true
      }
      else if (logger.isTraceEnabled) {
        logger.trace("Received data from ${stunTurnUrl.protocol.name}, remote stunned address: $stunnedAddress")
      }

      // Runs for every reply, including repeats from later pings, but only the first value reaches
      // the future.
      handler(stunnedAddress)
    }
  }
}
