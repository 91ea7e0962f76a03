// Stand-in for the host platform: action helpers and the presentation properties they use.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.util.Key

object ActionUtil {
  /** Actions shown inline next to an item. */
  @JvmField val INLINE_ACTIONS: Key<List<AnAction>> = Key.create("INLINE_ACTIONS")

  /** Runs [action] as a user's invocation would, in the data of [dataContext]. */
  @JvmStatic fun invokeAction(action: AnAction, dataContext: com.intellij.openapi.actionSystem.DataContext, place: String,
                              inputEvent: java.awt.event.InputEvent?, onDone: Runnable?) {
    val event = com.intellij.openapi.actionSystem.AnActionEvent(dataContext, action.templatePresentation.clone(), place, inputEvent)
    action.update(event)
    if (event.presentation.isEnabled) action.actionPerformed(event)
    onDone?.run()
  }

  /** The same in the data of [component]: its client properties named by key. */
  @JvmStatic fun invokeAction(action: AnAction, component: javax.swing.JComponent, place: String, inputEvent: java.awt.event.InputEvent?, onDone: Runnable?) =
    invokeAction(action, com.intellij.openapi.actionSystem.DataContext { component.getClientProperty(it) }, place, inputEvent, onDone)
}
