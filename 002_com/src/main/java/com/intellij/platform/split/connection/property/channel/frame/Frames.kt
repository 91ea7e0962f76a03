package com.intellij.platform.split.connection.property.channel.frame

import com.intellij.platform.split.connection.property.Config
import com.intellij.platform.split.connection.property.channel.command.EmptyCommand
import com.intellij.platform.split.connection.property.channel.command.PasswordResponse
import java.nio.ByteBuffer

/** A unit sent over a connection: one type byte, then the frame's payload. */
abstract class Frame(private val type: Byte) {
  protected open fun payload(): ByteArray = ByteArray(0)

  fun toByteBuffer(): ByteBuffer {
    val payload = payload()
    return ByteBuffer.allocate(1 + payload.size).put(type).put(payload).flip()
  }

  override fun toString(): String = javaClass.simpleName
}

/** Tells the peer to start the exchange over. */
class ResetFrame : Frame(FrameFactory.RESET)

/** The host's answer to a connection request. */
class ConnectionResponse(val config: Config) : Frame(FrameFactory.RESPONSE) {
  override fun payload() = byteArrayOf(config.ordinal.toByte())
  override fun toString() = "ConnectionResponse($config)"
}

object FrameFactory {
  const val RESET: Byte = 0
  const val RESPONSE: Byte = 1
  const val EMPTY: Byte = 2
  const val PASSWORD: Byte = 3

  /** Reads the frame held by [buffer]'s remaining bytes. */
  fun read(buffer: ByteBuffer): Frame = when (val type = buffer.get()) {
    RESET -> ResetFrame()
    RESPONSE -> ConnectionResponse(Config.entries[buffer.get().toInt()])
    EMPTY -> EmptyCommand()
    PASSWORD -> PasswordResponse(Config.entries[buffer.get().toInt()], ByteArray(buffer.remaining()).also { buffer.get(it) })
    else -> throw IllegalArgumentException("Unknown frame type $type")
  }
}
