package com.intellij.platform.split.connection.impl

import com.intellij.platform.split.connection.impl.client.rd.ClientConnection
import kotlinx.coroutines.flow.StateFlow

/** The state of a connection between host and client. */
sealed class SplitConnectionState
object ConnectedState : SplitConnectionState()
object DisconnectedState : SplitConnectionState()

/** A connection between host and client; [clientConnection] is its client side once one is attached. */
interface SplitConnection {
  fun state(): StateFlow<SplitConnectionState>
  fun clientConnection(): ClientConnection?
}
