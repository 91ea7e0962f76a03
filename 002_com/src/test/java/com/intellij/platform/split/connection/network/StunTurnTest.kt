/*
 * Tests STUN address discovery against a small STUN server running on a daemon thread, and TURN
 * allocation refresh by driving an internal request class through reflection, all over loopback
 * sockets. One LifetimeDefinition is handed to the socket wrappers and the allocation, and end()
 * terminates it after each test.
 */
package com.intellij.platform.split.connection.network

import com.intellij.platform.split.connection.network.quic.StunConnector
import com.intellij.platform.split.connection.network.quic.StunTurnUrl
import com.intellij.platform.split.connection.network.turn.TurnAllocation
import com.intellij.platform.split.connection.network.turn.TurnClient
import com.intellij.platform.split.connection.network.turn.TurnDatagramSocketWrapper
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.stack.StunStack
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import kotlin.concurrent.thread
import kotlin.reflect.full.callSuspend
import kotlin.reflect.full.declaredFunctions
import kotlin.reflect.jvm.isAccessible

class StunTurnTest {
  private val loopback = InetAddress.getLoopbackAddress()
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun end() = lifetime.terminate()

  @Test
  fun stunnedAddressIsTheFirstMappedOneElseNullAfterTheTimeout() = runBlocking {
    val stack = StunStack()
    val server = DatagramSocket(0, loopback)
    // The loop stops once receive throws, which happens after server.close() below. Each datagram
    // is answered with a binding response carrying the sender's address, and the request's
    // transaction ID is copied so the client can match the answer.
    thread(isDaemon = true) { // a STUN server: answers each binding request with its sender's address
      val packet = DatagramPacket(ByteArray(1500), 1500)
      while (runCatching { server.receive(packet) }.isSuccess) {
        val request = Message.decode(packet.data, 0, packet.length) as Request
        val response = MessageFactory.createBindingResponse(request, TransportAddress(packet.socketAddress as InetSocketAddress, Transport.UDP))
        response.transactionID = request.transactionID
        val bytes = response.encode(stack)
        server.send(DatagramPacket(bytes, bytes.size, packet.socketAddress))
      }
    }
    val client = DatagramSocket(0, loopback)
    val socket = TurnDatagramSocketWrapper(lifetime, client)
    val url = StunTurnUrl(StunTurnUrl.Protocol.STUN, loopback.hostAddress, server.localPort)
    // On loopback the mapped address is the client socket's own bound address, so that is the
    // expected result.
    assertEquals(client.localSocketAddress, StunConnector.getStunnedAddress(lifetime, listOf(url), socket))
    server.close()
    // With the server closed no answer comes, so after the 300 ms timeout the result must be null.
    assertNull(StunConnector.getStunnedAddress(lifetime, listOf(url), socket, Duration.ofMillis(300)))
  }

  @Test
  fun refreshAnswerExtendsTheAllocation() = runBlocking {
    val client = object : TurnClient(TurnDatagramSocketWrapper(lifetime, DatagramSocket(0, loopback))) {
      override suspend fun refreshAllocation() = Unit
      override suspend fun channelBind(channelNumber: Char, peer: TransportAddress) = Unit
    }
    // Stamped with the current time, the allocation is expected to need a refresh at once; the
    // refresh answer below must clear that.
    client.allocation = TurnAllocation(TransportAddress(loopback, 1, Transport.UDP), lifetime, System.currentTimeMillis())
    assertTrue(client.allocation!!.isRefreshRequired())
    val requestClass = Class.forName("com.intellij.platform.split.connection.network.turn.RefreshAllocationRequest").kotlin
    // The request class is made accessible and built around the client, and then its suspend
    // invoke is called with a refresh response, as a TURN answer would be handled.
    val request = requestClass.constructors.single().apply { isAccessible = true }.call(client)
    val invoke = requestClass.declaredFunctions.single { it.name == "invoke" }.apply { isAccessible = true }
    invoke.callSuspend(request, MessageFactory.createRefreshResponse(600))
    assertFalse(client.allocation!!.isRefreshRequired())
  }
}
