package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.property.channel.frame.ConnectionResponse
import com.intellij.platform.split.connection.property.channel.frame.Frame
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow

/** A framed, two-way connection. */
interface Connection {
  val name: String
  fun open()
  fun close()
  suspend fun receive(): ConnectionResponse
  fun write(frame: Frame)
  fun subscribe(lifetime: Lifetime, filter: (Frame) -> Boolean, handler: (Frame) -> Unit)
  fun subscribeErrors(lifetime: Lifetime, handler: (Throwable) -> Unit)
}

/** A channel with a name for the logs. */
class NamedChannel<T>(val name: String, val channel: Channel<T>)

/** A shared flow with a name for the logs. */
class NamedSharedFlow<T>(val name: String, val shared: MutableSharedFlow<T>)

object ChannelLogging {
  private val logger = Logger.getInstance("#com.intellij.platform.split.connection.channel")
  fun getLogger(): Logger = logger
}
