// Stand-in for the host platform: a notification balloon, shown here on standard error.
package com.intellij.notification

import com.intellij.openapi.project.Project

enum class NotificationType { INFORMATION, WARNING, ERROR }

open class Notification(val groupId: String, val title: String, val content: String, val type: NotificationType) {
  fun notify(project: Project?) {
    System.err.println("[$type] $title: $content" + (project?.let { " (${it.name})" } ?: ""))
  }
}
