// Stand-in for the host platform: usage-statistics event ids and fields.
package com.intellij.internal.statistic.eventLog.events

import com.intellij.internal.statistic.beans.MetricEvent
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.FeatureUsageLogger
import com.intellij.openapi.project.Project

open class EventField<T>(val name: String)
class StringEventField(name: String, val allowedValues: List<String>) : EventField<String?>(name)

object EventFields {
  @JvmStatic fun Int(name: String): EventField<Int> = EventField(name)
  @JvmStatic fun Boolean(name: String): EventField<Boolean> = EventField(name)
  @JvmStatic fun String(name: String, allowedValues: List<String>): StringEventField = StringEventField(name, allowedValues)
}

open class EventId(val group: EventLogGroup, val eventId: String) {
  /**
   * Events go straight into FeatureUsageLogger.events with no check of the field values, not even
   * against a string field's allowedValues; the platform validates each event against its group's
   * rules before recording it.
   */
  fun log(project: Project?) = FeatureUsageLogger.log(group, eventId, emptyMap(), project)
  fun metric(): MetricEvent = MetricEvent(eventId, emptyMap())
}

class EventId1<T>(group: EventLogGroup, eventId: String, val field: EventField<T>) : EventId(group, eventId) {
  fun log(project: Project?, value: T) = FeatureUsageLogger.log(group, eventId, mapOf(field.name to value), project)
  fun metric(value: T): MetricEvent = MetricEvent(eventId, mapOf(field.name to value))
}
