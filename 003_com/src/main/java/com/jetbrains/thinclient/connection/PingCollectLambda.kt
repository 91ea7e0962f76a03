/*
 * Suspending lambda that, for each value emitted by trigger, runs a PingRequestLambda built from
 * the connection manager, settings flow and ping tracker.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

private class PingCollectLambda(
  private val trigger: MutableSharedFlow<Unit>,
  private val connectionManager: ConnectionManager,
  private val connectionSettings: StateFlow<ConnectionSettings?>,
  private val tracker: ProtocolPingTracker,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // collectLatest cancels a still-running PingRequestLambda when trigger emits again, and this
    // call suspends for as long as trigger is collected.
    trigger.collectLatest(PingRequestLambda(connectionManager, connectionSettings, tracker))
  }
}
