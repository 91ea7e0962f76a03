package com.jetbrains.thinclient.connection

import com.intellij.openapi.application.EDT
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import java.net.InetSocketAddress
import java.net.Socket
import kotlin.time.measureTime

/** Measures the ping to the host the client is connected to: straight (a socket connect to its host and port),
 *  and the same plus a turn through the UI thread. */
internal class PingRequestLambda(
  private val connectionManager: ConnectionManager,
  private val connectionSettings: StateFlow<ConnectionSettings?>,
  private val tracker: ProtocolPingTracker,
) : suspend (Unit) -> Unit {
  override suspend fun invoke(request: Unit) {
    val uri = connectionSettings.value?.uri ?: return
    val direct = measureTime {
      withContext(Dispatchers.IO) { Socket().use { it.connect(InetSocketAddress(uri.host, uri.port)) } }
    }
    val uiThread = measureTime { withContext(Dispatchers.EDT) {} }
    tracker.pingDirect.value = direct.inWholeMilliseconds
    tracker.pingUiThread.value = (direct + uiThread).inWholeMilliseconds
  }
}
