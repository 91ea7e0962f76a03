package com.intellij.platform.split.connection.property.channel.command

import com.intellij.platform.split.connection.property.Config
import com.intellij.platform.split.connection.property.channel.frame.Frame
import com.intellij.platform.split.connection.property.channel.frame.FrameFactory

/** A command without content (ends a handshake the guest gives up). */
class EmptyCommand : Frame(FrameFactory.EMPTY)

/** The guest's answer to a handshake: the answer it replies to and the password bytes. */
class PasswordResponse(val config: Config, val password: ByteArray) : Frame(FrameFactory.PASSWORD) {
  override fun payload() = byteArrayOf(config.ordinal.toByte()) + password
}
