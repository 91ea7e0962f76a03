/*
 * Points the soft-wrap toolbar toggle at the Kubernetes log tab's large-logs editor, found through
 * the event's log manager, instead of an editor taken from the event context.
 */
package com.intellij.kubernetes.logs.actions

import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.actions.ToggleUseSoftWrapsToolbarAction
import com.intellij.openapi.editor.impl.softwrap.SoftWrapAppliancePlaces

class KubernetesSoftWrapLogsAction : ToggleUseSoftWrapsToolbarAction(SoftWrapAppliancePlaces.MAIN_EDITOR) {

  /**
   * Only refreshes how the toggle looks and does no other update work.
   */
  override fun update(e: AnActionEvent) {
    updateActionPresentation(e)
  }

  override fun getEditor(e: AnActionEvent): Editor? {
    // With no log manager on the event, null is returned and the toggle has no editor to work on.
    val logsManager: KubernetesContextLogsManager = e.logManager() ?: return null
    return logsManager.uiManager.logTabPanel.largeLogsEditor.editor
  }
}
