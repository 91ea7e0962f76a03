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
  }
}
