package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.channel.ByteChannelConnection
import com.intellij.platform.split.connection.channel.Connection
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.InetSocketAddress
import java.nio.channels.SocketChannel
import kotlin.time.Duration

/** The connections a transport opened to the host. */
class TransportConnection(private val connections: List<Connection>) {
  fun M(): List<Connection> = connections
}

/** Opens the transport to the host a link names: a framed socket connection to its host and port. */
object TransportConnector {
  suspend fun connect(lifetime: Lifetime, settings: ConnectionSettings, timeout: Duration?): TransportConnection = withContext(Dispatchers.IO) {
    val socket = SocketChannel.open()
    lifetime.onTermination { socket.close() }
    socket.socket().connect(InetSocketAddress(settings.uri.host, settings.uri.port), timeout?.inWholeMilliseconds?.toInt() ?: 0)
    TransportConnection(listOf(ByteChannelConnection(lifetime, settings.uri.authority, socket)))
  }
}
