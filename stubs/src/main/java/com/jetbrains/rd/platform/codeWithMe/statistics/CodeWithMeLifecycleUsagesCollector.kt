// Stand-in for the host platform (rd): usage statistics of collaboration sessions, written to the statistics event log.
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.codeWithMe.ClientId
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.FeatureUsageLogger
import com.intellij.platform.split.connection.TransportType

class CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    private val GROUP = EventLogGroup("cwm.lifecycle", 1)

    fun onCwmGuestConnected(sessionId: String, clientId: ClientId, totalUniqueGuests: Int, permissions: String, transportType: TransportType, isRemoteDevHost: Boolean) =
      FeatureUsageLogger.log(GROUP, "guest.connected", mapOf("session" to sessionId, "client" to clientId.value, "total_unique_guests" to totalUniqueGuests,
                                                            "permissions" to permissions, "transport" to transportType.name, "remote_dev_host" to isRemoteDevHost), null)

    fun onCwmGuestDisconnected(sessionId: String, clientId: ClientId, currentGuests: Int, durationMinutes: Int) =
      FeatureUsageLogger.log(GROUP, "guest.disconnected", mapOf("session" to sessionId, "client" to clientId.value, "current_guests" to currentGuests,
                                                               "duration_minutes" to durationMinutes), null)

    fun onReconnectionSucceeded(sessionId: String, isThinClient: Boolean, product: String, pingDirect: Int, pingUiThread: Int, durationMs: Long, transport: String) =
      FeatureUsageLogger.log(GROUP, "reconnection.succeeded", mapOf("session" to sessionId, "thin_client" to isThinClient, "product" to product,
                                                                   "ping_direct" to pingDirect, "ping_ui" to pingUiThread, "duration_ms" to durationMs, "transport" to transport), null)

    fun onReconnectionFailed(productCode: String, isThinClient: Boolean, productVersion: String, pingDirect: Long, pingUiThread: Long) =
      FeatureUsageLogger.log(GROUP, "reconnection.failed", mapOf("product" to productCode, "thin_client" to isThinClient, "version" to productVersion,
                                                                "ping_direct" to pingDirect, "ping_ui" to pingUiThread), null)
  }
}
