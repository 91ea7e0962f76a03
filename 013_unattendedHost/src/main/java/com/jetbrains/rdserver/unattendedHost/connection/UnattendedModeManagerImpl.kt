package com.jetbrains.rdserver.unattendedHost.connection

import com.jetbrains.rdserver.ports.PortSpec
import java.net.InetAddress
import java.net.ServerSocket

/** The host's unattended mode: it listens on the given port and hands out the direct join link. */
class UnattendedModeManagerImpl {
  var isUnattendedMode: Boolean = false
    private set
  private var socket: ServerSocket? = null

  fun setUnattendedMode(value: Boolean) {
    isUnattendedMode = value
  }

  fun initUnattendedMode(address: InetAddress?, port: PortSpec) {
    socket = port.bind(address)
  }

  fun remoteDevDirectLink(): String? = socket?.let { "tcp://${it.inetAddress.hostAddress}:${it.localPort}" }

  companion object {
    private val instance = UnattendedModeManagerImpl()

    @JvmStatic fun getInstance(): UnattendedModeManagerImpl = instance

    val shouldTrustAllProjects: Boolean get() = System.getProperty("idea.trust.all.projects").toBoolean()

    /** "true"/"false" or a number (non-zero is true); anything else is no value. */
    fun toBooleanWithNumerics(value: String?): Boolean? =
      value?.trim()?.let { it.toBooleanStrictOrNull() ?: it.toIntOrNull()?.let { n -> n != 0 } }
  }
}
