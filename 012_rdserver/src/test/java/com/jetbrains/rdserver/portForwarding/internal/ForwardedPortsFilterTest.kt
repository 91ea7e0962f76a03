/*
 * Checks ForwardedPortsFilter on four ports, one per configuration (per-client direct, global,
 * per-client reverse and URL exposure), filtering by side, by direction and by port number.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ForwardedPortsFilterTest {
  private val direct = ForwardedPort(PortConfiguration.PerClientDirectForwarding, 8080, 9090)
  private val global = ForwardedPort(PortConfiguration.GlobalForwarding, 3000, 3001)
  private val reverse = ForwardedPort(PortConfiguration.PerClientReverseForwarding, 5000, 8080)
  private val exposed = ForwardedPort(PortConfiguration.UrlExposure("http://localhost:4000"), 4000, 4000)
  private val ports = listOf(direct, global, reverse, exposed)

  @Test
  fun `backend ports are direct targets and reverse counterparts`() {
    // 8080 appears in both direct's and reverse's numbers, and the result keeps input order; 5000
    // appears only in reverse.
    assertEquals(listOf(direct, reverse), ForwardedPortsFilter.filterBackendForwardedPorts(ports, 8080))
    assertEquals(listOf(reverse), ForwardedPortsFilter.filterFrontendForwardedPorts(ports, 5000))
  }

  @Test
  fun `filter by direction and number`() {
    with(ForwardedPortsFilter) {
      // The direct direction covers both per-client direct and global forwarding, while the
      // exposed port falls in neither direction list.
      assertEquals(listOf(direct, global), ports.filterPortsByDirection(PortDirectionType.DIRECT))
      assertEquals(listOf(reverse), ports.filterPortsByDirection(PortDirectionType.REVERSED))
    }
    // Among direct-direction ports only global has 3001 as its counterpart.
    assertEquals(listOf(global), ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(ports, PortDirectionType.DIRECT, 3001))
  }
}
