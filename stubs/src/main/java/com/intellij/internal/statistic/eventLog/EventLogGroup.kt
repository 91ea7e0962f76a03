// Stand-in for the host platform: a usage-statistics event group and the log that records what is logged.
package com.intellij.internal.statistic.eventLog

import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.internal.statistic.eventLog.events.EventId
import com.intellij.internal.statistic.eventLog.events.EventId1
import com.intellij.openapi.project.Project

class EventLogGroup(val id: String, val version: Int) {
  val events: MutableList<EventId> = ArrayList()

  fun registerEvent(eventId: String): EventId = EventId(this, eventId).also { events.add(it) }
  fun <T> registerEvent(eventId: String, field: EventField<T>): EventId1<T> = EventId1(this, eventId, field).also { events.add(it) }
}

/** One logged event: group, event id and its data, as given. */
data class LogEvent(val group: String, val groupVersion: Int, val eventId: String, val data: Map<String, Any?>, val project: Project?)

/** The statistics event log: records every event it is given. */
object FeatureUsageLogger {
  val events: MutableList<LogEvent> = java.util.Collections.synchronizedList(ArrayList())

  fun log(group: EventLogGroup, eventId: String, data: Map<String, Any?>, project: Project?) {
    events.add(LogEvent(group.id, group.version, eventId, data, project))
  }
}
