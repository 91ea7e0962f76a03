/*
 * Runs two connection paths until they fail and checks how each one fails.
 */
package com.jetbrains.thinclient

import com.intellij.ide.p.N.MN
import com.intellij.ide.p.Y
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.thinclient.gatewayLink.GatewayLinkHandler
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import java.io.File
import java.util.concurrent.CompletableFuture

class ThinClientConnectionTest {
  @Test
  fun `link to a loopback host stops at the tracker collector's hidden string table`() {
    // The link handler must fail while a class is being initialised, and the stack of the cause
    // must pass through ConnectionTrackerCollector.
    val error = assertThrows(ExceptionInInitializerError::class.java) {
      GatewayLinkHandler().main(listOf("tcp://127.0.0.1:5990#fp=loop"))
    }
    assertTrue(error.cause!!.stackTrace.any { it.className.startsWith("com.jetbrains.thinclient.link.ConnectionTrackerCollector") })
  }

  @Test
  fun `unattended-host licence session is refused by the licence server and publishes no facade`() {
    // states collects each flag passed to the first callback, and facades counts calls to the
    // second; the test expects one false and no calls.
    val states = ArrayList<Boolean>()
    var facades = 0
    MN(Y(), "RD", 1L, "1.0", emptyList(), "http://127.0.0.1:1/fls", 'a',
       CompletableFuture.completedFuture(ProjectManager.getInstance().defaultProject),
       { _, licensed -> states += licensed }, { _, _ -> facades++ }, File("."))
    assertEquals(listOf(false), states)
    assertEquals(0, facades)
  }
}
