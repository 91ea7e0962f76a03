// Stand-in for the host platform: usage collectors (counter events and project state metrics) and the
// logger that writes a project's state metrics to the statistics event log.
package com.intellij.internal.statistic.service.fus.collectors

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.FeatureUsageLogger
import com.intellij.openapi.project.Project

abstract class FeatureUsagesCollector {
  abstract fun getGroup(): EventLogGroup?
}

abstract class CounterUsagesCollector : FeatureUsagesCollector()

abstract class ProjectUsagesCollector : FeatureUsagesCollector() {
  open fun getMetrics(project: Project): Set<com.intellij.internal.statistic.beans.MetricEvent> = emptySet()
  open fun requiresReadAccess(): Boolean = false
}

object FUStateUsagesLogger {
  fun logProjectState(project: Project, collector: ProjectUsagesCollector) {
    val group = collector.getGroup() ?: return
    for (metric in collector.getMetrics(project)) FeatureUsageLogger.log(group, metric.eventId, metric.data, project)
  }
}
