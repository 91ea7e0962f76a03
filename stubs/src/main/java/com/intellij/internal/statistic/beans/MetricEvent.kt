// Stand-in for the host platform: one state metric of a project usages collector.
package com.intellij.internal.statistic.beans

data class MetricEvent(val eventId: String, val data: Map<String, Any?>)
