// Stand-in for the host platform: an action with an on/off state; a click flips it.
package com.intellij.openapi.actionSystem

abstract class ToggleAction(text: String? = null) : AnAction(text) {
  abstract fun isSelected(e: AnActionEvent): Boolean
  abstract fun setSelected(e: AnActionEvent, state: Boolean)

  override fun actionPerformed(e: AnActionEvent) = setSelected(e, !isSelected(e))

  override fun update(e: AnActionEvent) {
    e.presentation.putClientProperty(SELECTED_KEY, isSelected(e))
  }

  companion object {
    @JvmField val SELECTED_KEY: Key<Boolean> = Key.create("selected")
  }
}
