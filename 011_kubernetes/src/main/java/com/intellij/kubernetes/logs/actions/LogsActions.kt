package com.intellij.kubernetes.logs.actions

import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.components.serviceOrNull

/** The logs manager of the event's project, or null without a project. */
internal fun AnActionEvent.logManager(): KubernetesContextLogsManager? = project?.serviceOrNull()
