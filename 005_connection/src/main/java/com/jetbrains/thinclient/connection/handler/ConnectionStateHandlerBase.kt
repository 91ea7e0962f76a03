package com.jetbrains.thinclient.connection.handler

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ConnectionExitCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.system.exitProcess

/** Keeps a client's connection state; once the connection has ended for good, the client process exits with its code. */
abstract class ConnectionStateHandlerBase(protected val scope: CoroutineScope) {
  private val state = MutableStateFlow<ConnectionStateKind>(ConnectionStateKind.Connecting)
  val connectionState: StateFlow<ConnectionStateKind> get() = state

  protected fun updateConnectionState(newState: ConnectionStateKind) {
    state.value = newState
  }

  protected fun toConnectionCode(exitCode: Int): ConnectionExitCode =
    ConnectionExitCode.entries.firstOrNull { it.exitCode == exitCode } ?: error("Unknown connection exit code $exitCode")

  /** Ends the client with [exitCode]. */
  protected open fun handleStateCode(exitCode: Int) {
    exitProcess(exitCode)
  }
}
