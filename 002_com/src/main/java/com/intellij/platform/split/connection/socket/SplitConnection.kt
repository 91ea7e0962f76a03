package com.intellij.platform.split.connection.socket

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.property.CallCounter
import com.intellij.platform.split.connection.property.LockedProperty
import java.nio.channels.ByteChannel

internal val LOG: Logger get() = logger

internal class ConnectionLogCategory

/** A connection over a byte channel with its observed state. */
interface ChannelConnection {
  val name: String
  val connected: LockedProperty
  val byteChannel: ByteChannel
}

/** The side of a connection that negotiates it; [connected] is its state. */
interface ConnectionStateHolder {
  val connected: LockedProperty
}

/** A client connection with the handler of its current attempt. */
interface SplitConnection {
  val handler: ConnectionStateHolder
}

/** Runs a connection's loop; [connected] is set Closed when the loop ends. */
interface SplitConnectionOwner {
  val connected: LockedProperty
  suspend fun resumeConnectionLoop()
}

/** A log line for a change of a connection's state. */
internal fun stateChangeMessage(old: CallCounter?, new: CallCounter): String = "state: $old -> $new"
