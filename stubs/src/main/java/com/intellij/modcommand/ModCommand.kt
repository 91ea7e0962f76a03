// Stand-in for the host platform: commands an intention returns, run by a ModCommandExecutor.
package com.intellij.modcommand

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

class ActionContext(val project: Project, val file: PsiFile?, val offset: Int)

sealed interface ModCommand {
  /**
   * Only ModNothing counts as empty here, and a composite operand is wrapped rather than unpacked,
   * so a.andThen(b).andThen(c) nests two composites. The platform unpacks both sides into one flat
   * composite and drops duplicates.
   */
  fun andThen(next: ModCommand): ModCommand = when {
    this is ModNothing -> next
    next is ModNothing -> this
    else -> ModCompositeCommand(listOf(this, next))
  }

  companion object {
    @JvmStatic fun nop(): ModCommand = ModNothing
    @JvmStatic fun error(message: String): ModCommand = ModDisplayMessage(message, ModDisplayMessage.MessageKind.ERROR)
    @JvmStatic fun info(message: String): ModCommand = ModDisplayMessage(message, ModDisplayMessage.MessageKind.INFORMATION)
  }
}

object ModNothing : ModCommand
class ModCompositeCommand(private val commands: List<ModCommand>) : ModCommand {
  fun commands(): List<ModCommand> = commands
}
/**
 * These commands are plain classes, so they compare by identity; the platform's records of the
 * same names compare by value.
 */
class ModDisplayMessage(val messageText: String, val kind: MessageKind) : ModCommand {
  enum class MessageKind { INFORMATION, ERROR }
}
class ModChooseAction(val title: String, val actions: List<Any>) : ModCommand
class ModCopyToClipboard(val content: String) : ModCommand
class ModOpenUrl(val url: String) : ModCommand
class ModCreateFile(val path: String, val content: String) : ModCommand
class ModDeleteFile(val path: String) : ModCommand
class ModMoveFile(val path: String, val targetPath: String) : ModCommand
class ModHighlight(val file: PsiFile?, val ranges: List<IntRange>) : ModCommand
class ModNavigate(val file: PsiFile?, val selectionStart: Int, val selectionEnd: Int, val caret: Int) : ModCommand
class ModStartRename(val file: PsiFile?, val suggestedNames: List<String>) : ModCommand
class ModStartTemplate(val file: PsiFile?) : ModCommand
class ModUpdateFileText(val file: PsiFile?, val oldText: String, val newText: String) : ModCommand
class ModUpdateReferences(val file: PsiFile?, val oldText: String) : ModCommand
class ModUpdateSystemOptions(val options: List<Pair<String, Any?>>) : ModCommand
class ModShowConflicts(val conflicts: Map<Any, List<String>>, val nextStep: ModCommand) : ModCommand
class ModEditOptions(val title: String) : ModCommand

interface ModCommandExecutor {
  sealed interface BatchExecutionResult
  enum class Result : BatchExecutionResult { SUCCESS, INTERACTIVE, NOTHING, ABORT, CONFLICTS }
  class Error(val message: String) : BatchExecutionResult

  fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?)
  fun executeInBatch(context: ActionContext, command: ModCommand): BatchExecutionResult
}
