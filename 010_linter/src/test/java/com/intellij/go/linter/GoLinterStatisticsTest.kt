/*
 * Checks the linter statistics: two counter events come out with their group, event id and data,
 * and the state collector reports metrics from the project's settings and directory.
 */
package com.intellij.go.linter

import com.intellij.go.linter.statistics.GoLinterCounterCollector
import com.intellij.go.linter.statistics.GoLinterStateCollector
import com.intellij.internal.statistic.beans.MetricEvent
import com.intellij.internal.statistic.eventLog.FeatureUsageLogger
import com.intellij.openapi.project.Project
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class GoLinterStatisticsTest {
  @Test
  fun countersAndStateMetrics(@TempDir dir: Path) {
    val project = Project(dir)
    GoLinterCounterCollector.logNotificationShown(project, GoLinterCounterCollector.OnboardingNotificationContext.NEW_USER)
    GoLinterCounterCollector.THREADS_COUNT_SELECTED_EVENT.log(project, 4)
    // Filtering by project identity keeps events from other projects out.
    val logged = FeatureUsageLogger.events.filter { it.project === project }.map { "${it.group} ${it.eventId} ${it.data}" }
    assertEquals(listOf("go.linter config.detected.notification.shown {context=new.user}", "go.linter threads.count.changed {count=4}"), logged)

    // config.file.exists is expected to be true because of this file in the project directory,
    // even though the custom config file is set to cfg.yml.
    Files.createFile(dir.resolve(".golangci.yml"))
    GoLinterSettings.getInstance(project).apply { customConfigFile = "cfg.yml"; useCustomConfigFile = true; linterSelected = true }
    // The linter metric is compared against the same PATH lookup, so the test holds whether or not
    // golangci-lint is installed.
    assertEquals(setOf(MetricEvent("linter.selected", mapOf("selected" to (GoLinterExecutableService().path != null))),
                       MetricEvent("config.file.selected", mapOf("selected" to true)),
                       MetricEvent("config.file.exists", mapOf("exists" to true))),
                 GoLinterStateCollector().getMetrics(project))
  }
}
