package com.jetbrains.rdserver.ports

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket

/** Which port the host listens on: a start number, from which the first free port is taken. */
sealed class PortSpec {
  abstract fun bind(address: InetAddress?): ServerSocket
}

class PortOption(val startNumber: Int) : PortSpec() {
  override fun bind(address: InetAddress?): ServerSocket {
    for (port in startNumber..minOf(startNumber + 100, 65535)) {
      try {
        return ServerSocket().apply { bind(InetSocketAddress(address ?: InetAddress.getLoopbackAddress(), port)) }
      }
      catch (_: IOException) {
      }
    }
    throw IOException("No free port from $startNumber")
  }
}

object PortDefaults {
  val DEFAULT: PortSpec = PortOption(5990)
}
