// Stand-in for the host platform: running an action with the before/after callbacks of the action manager.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

class AnActionResult(val isPerformed: Boolean, val failure: Throwable? = null)

open class ActionManagerEx : ActionManager() {
  /** Updates [action]; when enabled, runs [performRunnable]. */
  fun performWithActionCallbacks(action: AnAction, event: AnActionEvent, performRunnable: Runnable): AnActionResult {
    action.update(event)
    if (!event.presentation.isEnabled) return AnActionResult(false)
    return try { performRunnable.run(); AnActionResult(true) } catch (e: RuntimeException) { AnActionResult(false, e) }
  }
}
