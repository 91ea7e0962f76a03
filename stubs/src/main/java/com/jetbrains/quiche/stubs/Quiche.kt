// Stand-in for the QUIC native library bindings (not served by the registry): the called functions, and a
// library in which no peer ever answers, so each connection is closed before it is established.
@file:Suppress("FunctionName", "ClassName")
package com.jetbrains.quiche.stubs

import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Pointer
import com.sun.jna.ptr.LongByReference
import com.sun.jna.ptr.PointerByReference
import java.nio.ByteBuffer

/**
 * INSTANCE is a plain Kotlin object rather than a JNA binding of the quiche library, and it
 * ignores every info, buffer and config argument it gets.
 */
class quiche_recv_info(val from: Pointer, val fromLen: NativeSize, val to: Pointer, val toLen: NativeSize)

class quiche_send_info(val memory: Pointer)

interface QuicheLibrary {
  fun quiche_config_new(version: Int): Pointer
  fun quiche_config_set_max_idle_timeout(config: Pointer, millis: Long)
  fun quiche_config_set_application_protos(config: Pointer, protos: ByteArray, length: NativeSize): Int
  fun quiche_connect(serverName: String, scid: ByteArray, scidLength: NativeSize, local: Pointer, localLength: NativeSize,
                     peer: Pointer, peerLength: NativeSize, config: Pointer): PointerByReference
  fun quiche_conn_timeout_as_millis(conn: PointerByReference): Long
  fun quiche_conn_timeout_as_nanos(conn: PointerByReference): Long
  fun quiche_conn_recv(conn: PointerByReference, buffer: ByteBuffer, length: NativeSize, info: quiche_recv_info): NativeSize
  fun quiche_conn_on_timeout(conn: PointerByReference)
  fun quiche_conn_is_established(conn: PointerByReference): Byte
  fun quiche_conn_is_in_early_data(conn: PointerByReference): Byte
  fun quiche_conn_is_closed(conn: PointerByReference): Byte
  fun quiche_conn_readable(conn: PointerByReference): PointerByReference
  fun quiche_stream_iter_next(iterator: PointerByReference, streamId: LongByReference): Byte
  fun quiche_stream_iter_free(iterator: PointerByReference)
  fun quiche_conn_stream_recv(conn: PointerByReference, streamId: Long, buffer: ByteBuffer, length: NativeSize, fin: ByteBuffer): NativeSize
  fun quiche_conn_stream_send(conn: PointerByReference, streamId: Long, buffer: ByteArray, length: NativeSize, fin: Byte): NativeSize
  fun quiche_conn_send(conn: PointerByReference, out: ByteBuffer, length: NativeSize, info: quiche_send_info): NativeSize
  fun quiche_conn_close(conn: PointerByReference, app: Byte, error: Long, reason: Pointer?, length: NativeSize): Int
  fun quiche_conn_free(conn: PointerByReference)

  companion object {
    const val QUICHE_ERR_DONE = -1
    val INSTANCE: QuicheLibrary = NoPeerQuiche
  }
}

private object NoPeerQuiche : QuicheLibrary {
  private val done = NativeSize(QuicheLibrary.QUICHE_ERR_DONE.toLong())
  /**
   * An 8-byte JNA buffer stands for the config; quiche would allocate its own native config.
   */
  override fun quiche_config_new(version: Int): Pointer = Memory(8)
  override fun quiche_config_set_max_idle_timeout(config: Pointer, millis: Long) = Unit
  override fun quiche_config_set_application_protos(config: Pointer, protos: ByteArray, length: NativeSize) = 0
  override fun quiche_connect(serverName: String, scid: ByteArray, scidLength: NativeSize, local: Pointer, localLength: NativeSize,
                              peer: Pointer, peerLength: NativeSize, config: Pointer) = PointerByReference()
  override fun quiche_conn_timeout_as_millis(conn: PointerByReference) = -1L
  override fun quiche_conn_timeout_as_nanos(conn: PointerByReference) = -1L
  /**
   * Incoming packets are dropped with QUICHE_ERR_DONE, where quiche returns how many bytes it
   * processed.
   */
  override fun quiche_conn_recv(conn: PointerByReference, buffer: ByteBuffer, length: NativeSize, info: quiche_recv_info) = done
  override fun quiche_conn_on_timeout(conn: PointerByReference) = Unit
  override fun quiche_conn_is_established(conn: PointerByReference): Byte = 0
  override fun quiche_conn_is_in_early_data(conn: PointerByReference): Byte = 0
  override fun quiche_conn_is_closed(conn: PointerByReference): Byte = 1
  override fun quiche_conn_readable(conn: PointerByReference) = PointerByReference()
  override fun quiche_stream_iter_next(iterator: PointerByReference, streamId: LongByReference): Byte = 0
  override fun quiche_stream_iter_free(iterator: PointerByReference) = Unit
  override fun quiche_conn_stream_recv(conn: PointerByReference, streamId: Long, buffer: ByteBuffer, length: NativeSize, fin: ByteBuffer) = done
  override fun quiche_conn_stream_send(conn: PointerByReference, streamId: Long, buffer: ByteArray, length: NativeSize, fin: Byte) = done
  /**
   * Nothing is written to out; QUICHE_ERR_DONE is what quiche returns when no packet is ready.
   */
  override fun quiche_conn_send(conn: PointerByReference, out: ByteBuffer, length: NativeSize, info: quiche_send_info) = done
  override fun quiche_conn_close(conn: PointerByReference, app: Byte, error: Long, reason: Pointer?, length: NativeSize) = QuicheLibrary.QUICHE_ERR_DONE
  override fun quiche_conn_free(conn: PointerByReference) = Unit
}
