package com.intellij.platform.split.connection.session

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.property.CallCounter
import com.intellij.platform.split.connection.property.channel.frame.Frame
import com.intellij.platform.split.connection.session.start.TransportInfo
import com.intellij.platform.split.connection.socket.ConnectionStateHolder
import java.util.concurrent.atomic.AtomicReference

internal val LOG: Logger = Logger.getInstance("#com.intellij.platform.split.connection.session")

/** Something that gives a connection. */
interface ConnectionProvider

/** Where a handler's connection stands between attempts. */
sealed class HandlerState

/** No connection is wanted any more. */
object IdleState : HandlerState()

/** A transport that finished its handshake and waits to be taken. */
class PendingConnection(val transport: TransportInfo) : HandlerState()

/** Receives the states a handshake reaches. */
fun interface ConnectionStateSink {
  fun offer(state: CallCounter)
}

/** The session a handshake attaches its transport to. */
interface ConnectionSession {
  suspend fun attachTransport(transport: TransportInfo)
  fun sendFrame(frame: Frame)
}

/** The guest side of a handshake: call numbers, encryption and password negotiation, and its outcome. */
interface ConnectionHandler : ConnectionStateHolder {
  val name: String
  val endpoint: ConnectionStateSink
  val session: ConnectionSession
  val stateRef: AtomicReference<HandlerState>
  fun acquireCall(): Int
  fun isAccepted(callNumber: Int): Boolean
  suspend fun negotiate(encrypted: Boolean)
  suspend fun negotiate(encrypted: Boolean, pending: Any?)
  suspend fun awaitPassword()
  fun isEncrypted(): Boolean
  fun setEncrypted(encrypted: Boolean)
  fun onFailure(error: Throwable)
  fun onClosed()
}
