// Stand-in for the host platform: the default ModCommand executor. It records what it runs; an error
// message ends a batch with that error, interactively it is reported to the log.
package com.intellij.lang.impl.modcommand

import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModNothing
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor

open class ModCommandExecutorImpl : ModCommandExecutor {
  val executed: MutableList<ModCommand> = mutableListOf()

  /**
   * This stub only records each command and logs error messages as warnings, whereas the
   * platform's executor actually performs the commands on files, editor and UI.
   */
  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    for (c in flatten(command)) {
      executed += c
      if (c is ModDisplayMessage && c.kind == ModDisplayMessage.MessageKind.ERROR) {
        Logger.getInstance(ModCommandExecutorImpl::class.java).warn(c.messageText)
      }
    }
  }

  /**
   * Nothing is applied here either: every command except an error message counts as SUCCESS,
   * whereas the platform applies the file changes in batch.
   */
  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
    val commands = flatten(command)
    if (commands.isEmpty()) return ModCommandExecutor.Result.NOTHING
    for (c in commands) {
      executed += c
      if (c is ModDisplayMessage && c.kind == ModDisplayMessage.MessageKind.ERROR) return ModCommandExecutor.Error(c.messageText)
    }
    return ModCommandExecutor.Result.SUCCESS
  }

  private fun flatten(command: ModCommand): List<ModCommand> = when (command) {
    is ModCompositeCommand -> command.commands().flatMap { flatten(it) }
    is ModNothing -> emptyList()
    else -> listOf(command)
  }
}
