package com.intellij.cwm.http.api

import com.sun.net.httpserver.HttpServer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

class HttpCwmSessionTest {
  // The session's string table is hidden (its packed literals are empty), so the class fails when it loads
  // and no request reaches the server on loopback.
  @Test
  fun sessionFailsOnLoadBeforeAnyRequest() {
    val hits = AtomicInteger()
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    server.createContext("/") { exchange -> hits.incrementAndGet(); exchange.sendResponseHeaders(404, -1); exchange.close() }
    server.start()
    try {
      val config = object : AuthenticatedConfig {
        override val protocolVersion = 1
        override val buildTime = "0"
        override fun sessionUrl() = "http://127.0.0.1:${server.address.port}/session"
      }
      assertThrows<ExceptionInInitializerError> { HttpCwmSession(config).notifyDisconnect() }
      assertEquals(0, hits.get())
    }
    finally {
      server.stop(0)
    }
  }
}
