package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.ServerSocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID

/** A local endpoint SSH clients reach the forwarded agent through (SSH_AUTH_SOCK). */
internal interface SshAgentIpc : Closeable {
  val key: String
  val isOpen: Boolean
  val requesterProcessInfo: SshRequesterProcessInfo?
  fun open()
  /** Waits for the next client; throws ClosedChannelException once closed. */
  fun accept(): Streams
  fun cleanup()

  class Streams(val inputStream: InputStream, val outputStream: OutputStream, private val onClose: Closeable) : Closeable {
    override fun close() = onClose.close()
  }
}

internal interface SshAgentIpcFactory {
  fun exists(key: String): Boolean
  fun generateKey(): String
  fun create(key: String): SshAgentIpc
}

/** The key is the path of a Unix domain socket. */
internal class UnixDomainSocketAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = Files.exists(Path.of(key))
  override fun generateKey(): String =
    Path.of(System.getProperty("java.io.tmpdir"), "ssh-agent-" + UUID.randomUUID().toString().take(8) + ".sock").toString()
  override fun create(key: String): SshAgentIpc = UnixDomainSocketAgentIpc(key)
}

private class UnixDomainSocketAgentIpc(override val key: String) : SshAgentIpc {
  private val channel = ServerSocketChannel.open(StandardProtocolFamily.UNIX)
  override val isOpen: Boolean get() = channel.isOpen
  // Unix domain sockets tell the peer's user, not its process
  override val requesterProcessInfo: SshRequesterProcessInfo? get() = null

  override fun open() {
    channel.bind(UnixDomainSocketAddress.of(key))
  }

  override fun accept(): SshAgentIpc.Streams {
    val client = channel.accept()
    return SshAgentIpc.Streams(Channels.newInputStream(client), Channels.newOutputStream(client), client)
  }

  override fun close() = channel.close()

  override fun cleanup() {
    Files.deleteIfExists(Path.of(key))
  }
}

/** The key is the name of a Windows named pipe; the pipe server needs the Win32 API, which is not served here. */
internal class WindowsNamedPipeSshAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = Files.exists(Path.of(key))
  override fun generateKey(): String = "\\\\.\\pipe\\ssh-agent-" + UUID.randomUUID().toString().take(8)
  override fun create(key: String): SshAgentIpc = throw UnsupportedOperationException("Windows named pipe servers are not supported: $key")
}

/** Grants the forwarding flow: a token while agent forwarding is allowed for this host, null otherwise. */
internal object SshAgentIpcService {
  @Volatile
  var token: String? = null

  fun flowToken(): String? = token
}
