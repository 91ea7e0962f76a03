package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort

object ForwardedPortUtil {
  /** A port the IDE opened for itself; the port-forwarding tab does not list it. */
  fun isNonUserTcpPort(port: ForwardedPort): Boolean = port.isSystem
}
