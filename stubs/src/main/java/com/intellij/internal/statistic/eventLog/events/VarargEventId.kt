// Stand-in for the host platform: a usage-statistics event with any number of fields, logged as field/value pairs.
package com.intellij.internal.statistic.eventLog.events

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.FeatureUsageLogger

class EventPair<T>(val field: EventField<T>, val data: T)

class VarargEventId(group: EventLogGroup, eventId: String) : EventId(group, eventId) {
  fun log(values: List<*>) =
    FeatureUsageLogger.log(group, eventId, values.filterIsInstance<EventPair<*>>().associate { it.field.name to it.data }, null)
}
