package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class PortForwardingTabStateTest {
  // ForwardedPortUiData stops at class init (hidden string table), so the rows here are empty placeholders;
  // which list shrinks shows where the index landed.
  @Suppress("UNCHECKED_CAST")
  @Test
  fun `index runs over reverse, then direct, then exposed ports`() {
    val state = PortForwardingTabState()
    (state.reverseForwardPorts as MutableList<Any?>).add(null)
    (state.directForwardPorts as MutableList<Any?>).addAll(listOf(null, null))
    (state.exposedPorts as MutableList<Any?>).add(null)
    assertEquals(4, state.allForwardedPorts.size)

    state.removeForwardedPortAt(2)
    assertEquals(listOf(1, 1, 1), state.allListsForForwardedPorts.map { it.size })
    state.removeForwardedPortAt(2)
    assertEquals(listOf(1, 1, 0), state.allListsForForwardedPorts.map { it.size })
    assertEquals(2, state.allForwardedPorts.size)
    assertNull(state.removeForwardedPortAt(5))
  }
}
