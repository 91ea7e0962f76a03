/*
 * Wraps the native quiche library reached through JNA. QuicheConfig owns a native config pointer.
 * QuicheCommon turns negative native results into IOExceptions that carry readable error names.
 * getQuicheSockAddr writes a Java socket address into native memory in the socket address layout.
 * QuicStreamTransport describes a transport by its connection state and by the queues of bytes and
 * wake-up signals between it and its user.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.platform.split.connection.property.CallCounter
import com.intellij.platform.split.connection.property.LockedProperty
import com.jetbrains.quiche.stubs.QuicheLibrary
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Pointer
import java.io.IOException
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.BlockingDeque

/** A QUIC stream transport: its state and the queues between it and its user. */
abstract class QuicStreamTransport {
  abstract fun getName(): String
  abstract fun getConnected(): LockedProperty
  abstract fun getReceivedQueue(): BlockingDeque<ByteArray>
  abstract fun getToSendQueue(): BlockingDeque<ByteArray>
  abstract fun getWakeupQueue(): BlockingDeque<Boolean>
}

class QuicTimeoutException(message: String) : IOException(message)

object Quiche {
  const val PROTOCOL_VERSION = 1
  val library: QuicheLibrary get() = QuicheLibrary.INSTANCE
}

/** A quiche configuration. */
class QuicheConfig {
  /**
   * Each instance makes its own native config for PROTOCOL_VERSION.
   */
  val pointer: Pointer = Quiche.library.quiche_config_new(Quiche.PROTOCOL_VERSION)

  /**
   * Only the idle timeout is set here, passed to quiche in milliseconds.
   */
  fun setCommonSensibleOptions(idleTimeout: Duration) = Quiche.library.quiche_config_set_max_idle_timeout(pointer, idleTimeout.toMillis())

  /** The ALPN protocols, each written after its length byte. */
  fun setSupportedProtocols(protocols: Array<String>) {
    // For the protocols "ab" and "c" the wire bytes are 2, a, b, 1, c.
    val wire = protocols.flatMap { val bytes = it.toByteArray(); listOf(bytes.size.toByte()) + bytes.toList() }.toByteArray()
    QuicheCommon.assertQuicheError("quiche_config_set_application_protos",
                                   Quiche.library.quiche_config_set_application_protos(pointer, wire, QuicheCommon.toNativeSize(wire.size)).toLong())
  }
}

object QuicheCommon {
  private val ERROR_NAMES = listOf("DONE", "BUFFER_TOO_SHORT", "UNKNOWN_VERSION", "INVALID_FRAME", "INVALID_PACKET", "INVALID_STATE",
                                   "INVALID_STREAM_STATE", "INVALID_TRANSPORT_PARAM", "CRYPTO_FAIL", "TLS_FAIL", "FLOW_CONTROL",
                                   "STREAM_LIMIT", "FINAL_SIZE", "CONGESTION_CONTROL", "STREAM_STOPPED", "STREAM_RESET",
                                   "ID_LIMIT", "OUT_OF_IDENTIFIERS", "KEY_UPDATE")

  fun toNativeSize(size: Int) = NativeSize(size.toLong())
  fun toBoolean(value: Byte) = value != 0.toByte()
  fun toByte(value: Boolean): Byte = if (value) 1 else 0
  fun isQuicheErrDone(result: Long) = result == QuicheLibrary.QUICHE_ERR_DONE.toLong()
  /**
   * The name is found at index -code - 1: -1 gives DONE, -2 gives BUFFER_TOO_SHORT, and a code off
   * the list, such as -40 or 5, gives ERROR(-40) or ERROR(5).
   */
  fun getQuicheErrorName(code: Int): String = ERROR_NAMES.getOrNull(-code - 1) ?: "ERROR($code)"

  /** Throws when [result] is a quiche error code. */
  fun assertQuicheError(operation: String, result: Long) {
    // Any result of zero or more passes, such as a count of bytes.
    if (result < 0) throw IOException("$operation failed: ${getQuicheErrorName(result.toInt())}")
  }
}

/** A socket address in the native `sockaddr_in`/`sockaddr_in6` layout. */
class QuicheSockAddr(val quicheSockAddr: Pointer, val nativeSize: NativeSize) {
  fun size(): NativeSize = nativeSize
}

internal fun getQuicheSockAddr(address: InetSocketAddress): QuicheSockAddr {
  val ip = address.address.address
  val v4 = address.address is Inet4Address
  // The buffer is 16 bytes for IPv4 and 28 for IPv6. clear() zeroes it, so fields not written,
  // such as the IPv6 flow info and scope id, stay 0.
  val length = if (v4) 16 else 28
  val memory = Memory(length.toLong()).apply { clear() }
  // The family value is written with setShort, in native byte order.
  memory.setShort(0, (if (v4) 2 else 10).toShort())
  // The port is written high byte first: 8080 becomes 0x1F, 0x90.
  memory.setByte(2, (address.port shr 8).toByte())
  memory.setByte(3, address.port.toByte())
  memory.write(if (v4) 4L else 8L, ip, 0, ip.size)
  return QuicheSockAddr(memory, NativeSize(length.toLong()))
}

internal fun describeStateChange(old: CallCounter?, new: CallCounter): String = "state: $old -> $new"
