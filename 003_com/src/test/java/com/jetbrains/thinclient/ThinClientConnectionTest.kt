package com.jetbrains.thinclient

import com.jetbrains.thinclient.gatewayLink.GatewayLinkHandler
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class ThinClientConnectionTest {
  @Test
  fun `link to a loopback host stops at the tracker collector's hidden string table`() {
    val error = assertThrows(ExceptionInInitializerError::class.java) {
      GatewayLinkHandler().main(listOf("tcp://127.0.0.1:5990#fp=loop"))
    }
    assertTrue(error.cause!!.stackTrace.any { it.className.startsWith("com.jetbrains.thinclient.link.ConnectionTrackerCollector") })
  }
}
