/*
 * Reports three per-project boolean state metrics for the Go linter: effective enablement, custom
 * config selection and config file presence. getMetrics builds a new set on each call from the
 * settings, the executable service and the project base path, and it runs with read access.
 */
package com.intellij.go.linter.statistics

import com.intellij.go.linter.GoLinterExecutableService
import com.intellij.go.linter.GoLinterSettings
import com.intellij.go.linter.findCustomConfigInPath
import com.intellij.go.linter.isNullOrEmpty
import com.intellij.internal.statistic.beans.MetricEvent
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.service.fus.collectors.ProjectUsagesCollector
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.nio.file.Path

class GoLinterStateCollector : ProjectUsagesCollector() {
  override fun getGroup(): EventLogGroup = ourGroup

  private val ourGroup: EventLogGroup = EventLogGroup("go.linter.state", 1)

  private val SELECTED_FIELD = EventFields.Boolean("selected")
  private val LINTER_SELECTED_EVENT = ourGroup.registerEvent("linter.selected", SELECTED_FIELD)
  private val CONFIG_FILE_SET_EVENT = ourGroup.registerEvent("config.file.selected", SELECTED_FIELD)

  private val EXISTS_FIELD = EventFields.Boolean("exists")
  private val CONFIG_FILE_EXISTS_EVENT = ourGroup.registerEvent("config.file.exists", EXISTS_FIELD)

  override fun requiresReadAccess(): Boolean = true
  override fun getMetrics(project: Project): Set<MetricEvent> {
    val result: MutableSet<MetricEvent> = mutableSetOf()
    val executablePath: Path? = project.service<GoLinterExecutableService>().path
    val isVendored = !executablePath.isNullOrEmpty()
    // This is true only when the settings flag is on and the executable path is non-empty, so a
    // selected linter with no path reports false.
    val fulfilledEnablingConditions: Boolean = GoLinterSettings.getInstance(project).linterSelected && isVendored
    result.add(LINTER_SELECTED_EVENT.metric(fulfilledEnablingConditions))
    val settings: GoLinterSettings = GoLinterSettings.getInstance(project)
    // A stored path alone is not enough, because useCustomConfigFile must also be on.
    val configSelected: Boolean = !settings.customConfigFile.isNullOrEmpty() && settings.useCustomConfigFile
    result.add(CONFIG_FILE_SET_EVENT.metric(configSelected))
    // The search uses only the base path and not the settings, so this can be true while
    // config.file.selected is false.
    val configFileExists = findCustomConfigInPath(project.basePath) != null
    result.add(CONFIG_FILE_EXISTS_EVENT.metric(configFileExists))
    return result
  }
}
