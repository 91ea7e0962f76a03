// Stand-in for the host platform: the intentions found at the caret, grouped, and their invocation.
package com.intellij.codeInsight.intention.impl

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.actionSystem.ShortcutProvider
import com.intellij.openapi.actionSystem.ShortcutSet
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile
import javax.swing.Icon

/** An intention with its text read once, its sub-options, icon and the offset it was found at (-1: the caret). */
class IntentionActionWithTextCaching(
  val action: IntentionAction,
  val optionActions: List<IntentionAction> = emptyList(),
  val icon: Icon? = null,
  val fixOffset: Int = -1,
) {
  val text: String = action.text

  companion object {
    @JvmStatic fun getShortcutSet(action: IntentionAction): ShortcutSet? = (action as? ShortcutProvider)?.shortcut
  }
}

/** The intentions found at the caret, by group. */
class CachedIntentions {
  val errorFixes: MutableSet<IntentionActionWithTextCaching> = linkedSetOf()
  val inspectionFixes: MutableSet<IntentionActionWithTextCaching> = linkedSetOf()
  val intentions: MutableSet<IntentionActionWithTextCaching> = linkedSetOf()
  val gutters: MutableSet<IntentionActionWithTextCaching> = linkedSetOf()
  val notifications: MutableSet<IntentionActionWithTextCaching> = linkedSetOf()

  val allActions: List<IntentionActionWithTextCaching> get() = (errorFixes + inspectionFixes + intentions + gutters + notifications).toList()

  fun getIcon(action: IntentionActionWithTextCaching): Icon? = action.icon
}

object ShowIntentionActionsHandler {
  /** Applies [action] to [file]; false when the file belongs to no project. */
  @JvmStatic fun chooseActionAndInvoke(file: PsiFile, editor: Editor?, action: IntentionAction, @Suppress("UNUSED_PARAMETER") commandName: String): Boolean {
    val project = file.project ?: return false
    action.invoke(project, editor, file)
    return true
  }
}
