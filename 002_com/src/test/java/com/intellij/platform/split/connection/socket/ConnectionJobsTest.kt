/*
 * Checks that the retry delay job waits as long as a system property says. It also checks that
 * constructing the framed channel, the locked property and the wire registry fails with
 * ExceptionInInitializerError, the error the JVM throws when a class's static initialization
 * fails.
 */
package com.intellij.platform.split.connection.socket

import com.intellij.platform.split.connection.channel.ByteChannelConnection
import com.intellij.platform.split.connection.property.LockedProperty
import com.intellij.platform.split.connection.registry.WireRegistry
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel

class ConnectionJobsTest {
  @Test
  fun retryDelayWaitsTheConfiguredDelay() = runBlocking {
    // 200 ms is 200_000_000 ns, the bound checked below; the property is not cleared afterwards,
    // so it stays set for later tests in the same JVM.
    System.setProperty("split.connection.retry.delay.ms", "200")
    val start = System.nanoTime()
    RetryDelayJob()(this)
    assertTrue(System.nanoTime() - start >= 200_000_000)
  }

  // The framed channel, the state property and the client registry keep their hidden string tables: they stop when they load.
  @Test
  fun framedChannelStatePropertyAndRegistryStopAtClassLoad() {
    // A connected loopback socket pair is needed for the channel constructor, and use closes both
    // sockets even when an assertion fails.
    ServerSocketChannel.open().bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0)).use { server ->
      SocketChannel.open(server.localAddress).use { client ->
        assertThrows<ExceptionInInitializerError> { ByteChannelConnection(Lifetime.Eternal, "test", client) }
      }
    }
    assertThrows<ExceptionInInitializerError> { LockedProperty() }
    assertThrows<ExceptionInInitializerError> { WireRegistry(Lifetime.Eternal) }
  }
}
