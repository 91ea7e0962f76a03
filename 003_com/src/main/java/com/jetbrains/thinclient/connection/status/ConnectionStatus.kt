/*
 * Holds the single connection state the UI observes, as a state flow that callers update.
 */
package com.jetbrains.thinclient.connection.status

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The client's connection state as the UI shows it. */
class ConnectionStatus private constructor() {
  /**
   * Null until the first update; a state flow emits only changes, so the same kind set twice
   * notifies once.
   */
  private val current = MutableStateFlow<ConnectionStateKind?>(null)
  val state: StateFlow<ConnectionStateKind?> get() = current

  fun update(kind: ConnectionStateKind) {
    current.value = kind
  }

  companion object {
    val tracker: ConnectionStatus = ConnectionStatus()
  }
}
