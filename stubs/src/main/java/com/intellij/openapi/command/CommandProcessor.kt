// Stand-in for the host platform: commands (named, undoable units of change) and the policy of confirming their undo.
package com.intellij.openapi.command

import com.intellij.openapi.project.Project

enum class UndoConfirmationPolicy { DEFAULT, REQUEST_CONFIRMATION, DO_NOT_REQUEST_CONFIRMATION }

class CommandProcessor {
  @Volatile var currentCommandName: String? = null
    private set
  @Volatile var isUndoTransparentActionInProgress: Boolean = false
    private set

  /**
   * The project and group id are ignored, so commands are never merged by group for undo, unlike
   * the platform.
   */
  fun executeCommand(@Suppress("UNUSED_PARAMETER") project: Project?, runnable: Runnable, name: String?, @Suppress("UNUSED_PARAMETER") groupId: Any?) {
    val outer = currentCommandName
    currentCommandName = name ?: ""
    try { runnable.run() } finally { currentCommandName = outer }
  }

  fun runUndoTransparentAction(action: Runnable) {
    isUndoTransparentActionInProgress = true
    try { action.run() } finally { isUndoTransparentActionInProgress = false }
  }

  companion object {
    @JvmStatic fun getInstance(): CommandProcessor = com.intellij.openapi.components.service()
  }
}
