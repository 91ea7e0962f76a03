// Stand-in for the host platform: the toolbar toggle that turns soft wraps of an editor on and off.
package com.intellij.openapi.editor.actions

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.ToggleAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.softwrap.SoftWrapAppliancePlaces

abstract class ToggleUseSoftWrapsToolbarAction(val places: SoftWrapAppliancePlaces) : ToggleAction("Soft-Wrap") {
  protected open fun getEditor(e: AnActionEvent): Editor? = e.getData(CommonDataKeys.EDITOR)

  override fun isSelected(e: AnActionEvent): Boolean = getEditor(e)?.settings?.isUseSoftWraps ?: false

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    getEditor(e)?.settings?.isUseSoftWraps = state
  }

  protected fun updateActionPresentation(e: AnActionEvent) {
    e.presentation.isEnabled = getEditor(e) != null
    super.update(e)
  }
}
