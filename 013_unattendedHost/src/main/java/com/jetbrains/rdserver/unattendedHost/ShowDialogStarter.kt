package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.application.ModernApplicationStarter
import kotlin.system.exitProcess

/** Opens the dialog named by its argument (an action's, the plug-ins or the settings), also for a command line sent to a running host. */
class ShowDialogStarter : ModernApplicationStarter() {
  override suspend fun start(args: List<String>) {
    val result = processExternalCommandLine(args, null)
    if (result.exitCode != 0) exitProcess(result.exitCode)
  }

  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    ShowDialogStarterProcessExternalCommandLine2(args.getOrNull(1), this).run()

  /** Performs the action registered under [actionId], as a click would. */
  fun invokeAction(actionId: String) {
    val action = ActionManager.getInstance().getAction(actionId) ?: return
    val event = AnActionEvent(DataContext.EMPTY_CONTEXT, action.templatePresentation.clone(), "ShowDialogStarter")
    action.update(event)
    if (event.presentation.isEnabled) action.actionPerformed(event)
  }
}
