// Stand-in for the host platform: what an intention may tell the Alt-Enter menu about itself.
package com.intellij.codeInsight.intention

/** An intention that sets how its menu item looks. */
interface CustomizableIntentionAction : IntentionAction {
  val isShowIcon: Boolean
  val isSelectable: Boolean
  val isShowSubmenu: Boolean
  val tooltipText: String?
}

/** An intention that wraps another. */
interface IntentionActionDelegate {
  val delegate: IntentionAction

  companion object {
    /** The innermost wrapped intention. */
    @JvmStatic fun unwrap(action: IntentionAction): IntentionAction {
      var current = action
      while (current is IntentionActionDelegate) current = current.delegate
      return current
    }
  }
}

/** An intention placed by priority in the menu. */
interface PriorityAction {
  val priority: Priority

  enum class Priority { TOP, HIGH, NORMAL, LOW, BOTTOM }
}
