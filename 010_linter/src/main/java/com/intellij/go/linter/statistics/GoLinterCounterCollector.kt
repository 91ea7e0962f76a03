/*
 * Defines counter events for the Go linter integration in one event log group. The start-up,
 * thread-count and config create/delete events are public, so callers log them directly. The two
 * onboarding notification events are private and can only be logged through the two helper
 * methods, which pass the enum's id as the context string.
 */
package com.intellij.go.linter.statistics

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.openapi.project.Project

object GoLinterCounterCollector : CounterUsagesCollector() {
  override fun getGroup(): EventLogGroup = ourGroup

  private val ourGroup: EventLogGroup = EventLogGroup("go.linter", 6);

  val INTEGRATION_ENABLED_ON_START_EVENT = ourGroup.registerEvent("integration.enabled.on.start")
  val INTEGRATION_DISABLED_ON_START_EVENT = ourGroup.registerEvent("integration.disabled.on.start")

  private val COUNT_FIELD = EventFields.Int("count")
  val THREADS_COUNT_SELECTED_EVENT = ourGroup.registerEvent("threads.count.changed", COUNT_FIELD)

  val CONFIG_CREATED_EVENT = ourGroup.registerEvent("config.created")
  val CONFIG_DELETED_EVENT = ourGroup.registerEvent("config.deleted")

  /**
   * The allowed values are taken from the enum ids, so a new context constant becomes a valid
   * value here without editing this field.
   */
  private val NOTIFICATION_CONTEXT_FIELD = EventFields.String("context", OnboardingNotificationContext.entries.map { it.id })
  private val CONFIG_DETECTED_NOTIFICATION_SHOWN_EVENT = ourGroup.registerEvent("config.detected.notification.shown", NOTIFICATION_CONTEXT_FIELD)
  private val CONFIGURE_LINTER_ON_START_EVENT = ourGroup.registerEvent("configure.linter.on.start", NOTIFICATION_CONTEXT_FIELD)

  @Suppress("SpellCheckingInspection")
  enum class OnboardingNotificationContext(internal val id: String) {
    EXISTING_USER("existing.user"),
    NEW_USER("new.user"),
    MISSING_EXECUTABLE("missing.executable"),
    MISSING_CONFIG("missing.config")
  }

  /**
   * Logs the context id of the notification, which must be one of the values allowed by
   * NOTIFICATION_CONTEXT_FIELD.
   */
  fun logNotificationShown(project: Project, type: OnboardingNotificationContext) {
    CONFIG_DETECTED_NOTIFICATION_SHOWN_EVENT.log(project, type.id)
  }

  fun logConfigureLinterAction(project: Project, type: OnboardingNotificationContext) {
    CONFIGURE_LINTER_ON_START_EVENT.log(project, type.id)
  }
}
