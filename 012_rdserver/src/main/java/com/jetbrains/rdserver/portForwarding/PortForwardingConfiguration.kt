package com.jetbrains.rdserver.portForwarding

object PortForwardingConfiguration {
  /** TCP port numbers a forwarding may use. */
  val validPortsRange: IntRange = 1..65535
}
