// Stand-in for the host platform: the SSH support's access to the user's running SSH agent (SSH_AUTH_SOCK).
package com.intellij.ssh

import com.intellij.openapi.components.service
import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.function.Supplier

class SshConnectionService {
  /** A connector to the user's agent with its socket path, or null when no agent is running. */
  val agentProxyConnectorFactory: Supplier<Pair<Connector, String>?> = Supplier {
    System.getenv("SSH_AUTH_SOCK")?.takeIf { Files.exists(Path.of(it)) }?.let { UnixSocketAgentConnector(it) to it }
  }

  companion object {
    @JvmStatic fun getInstance(): SshConnectionService = service()
  }
}

/** Queries an SSH agent over its Unix domain socket: the request as framed, the reply into the same buffer. */
class UnixSocketAgentConnector(private val socketPath: String) : Connector {
  override fun getName(): String = "unix-socket"
  override fun isAvailable(): Boolean = Files.exists(Path.of(socketPath))

  override fun query(buffer: Buffer) {
    try {
      SocketChannel.open(StandardProtocolFamily.UNIX).use { channel ->
        channel.connect(UnixDomainSocketAddress.of(socketPath))
        channel.write(ByteBuffer.wrap(buffer.buffer, 0, buffer.length))
        buffer.rewind()
        readFully(channel, buffer.buffer, 4)
        val length = buffer.int
        if (length <= 0 || length > 256 * 1024) throw AgentProxyException("bad agent reply length: $length")
        buffer.rewind()
        buffer.checkFreeSize(length)
        readFully(channel, buffer.buffer, length)
      }
    }
    catch (e: java.io.IOException) {
      throw AgentProxyException(e.toString())
    }
  }

  private fun readFully(channel: SocketChannel, into: ByteArray, length: Int) {
    val target = ByteBuffer.wrap(into, 0, length)
    while (target.hasRemaining()) if (channel.read(target) < 0) throw AgentProxyException("agent closed the connection")
  }
}
