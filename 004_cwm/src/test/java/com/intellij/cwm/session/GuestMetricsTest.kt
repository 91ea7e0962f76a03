/*
 * Checks that a guest-connected event is posted to the metrics URL taken from the registry, and
 * that a failed first post is retried. A loopback server refuses the first request and accepts the
 * next.
 */
package com.intellij.cwm.session

import com.intellij.cwm.backend.host.join.HostJoinLinkData
import com.intellij.cwm.backend.host.join.SessionEndpointProvider
import com.intellij.cwm.plugin.join.withExponentialRetry
import com.intellij.openapi.util.registry.Registry
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.InetSocketAddress

class GuestMetricsTest {
  @Test
  fun guestConnectIsPostedToTheConfiguredEndpointWithRetry() {
    val bodies = mutableListOf<String>()
    // Port 0 lets the system choose a free port, which is read back from server.address below.
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    server.createContext("/metrics") { exchange ->
      bodies.add(exchange.requestBody.readBytes().decodeToString())
      // The first request gets 503 and every later one gets 204; -1 means no response body.
      exchange.sendResponseHeaders(if (bodies.size == 1) 503 else 204, -1)
      exchange.close()
    }
    server.start()
    try {
      Registry.setValue("cwm.guest.metrics.url", "http://127.0.0.1:${server.address.port}/metrics")
      val endpoint = HostJoinLinkData("link", SessionEndpointProvider()).endpointProvider()!!.guestEndpoint()!!
      // The 503 makes the first attempt fail, so the retry sends a second one.
      runBlocking { withExponentialRetry(0.01, 3) { endpoint.sendGuestConnected("SOCKET", "anon-1", "CWMR-241.1", null) } }
      // Two bodies means exactly one retry, and no attempt after the success.
      assertEquals(2, bodies.size)
      assertTrue(bodies[1].contains("\"event\":\"guestConnected\"") && bodies[1].contains("\"anonymousId\":\"anon-1\""), bodies[1])
    }
    finally {
      server.stop(0)
      // Clearing the URL keeps later code from posting to the stopped server.
      Registry.setValue("cwm.guest.metrics.url", "")
    }
  }
}
