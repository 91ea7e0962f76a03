/*
 * Rebuilds a status bar on the backend from a timestamp model that holds an optional file editor
 * id. The key, named after the platform status-bar data key, ties requests for that data to this
 * timestamp type.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.wm.StatusBar
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.ide.model.StatusBarTimestampModel
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.actions.ActionTimestampKey
import com.jetbrains.rdserver.fileEditors.BackendFileEditorHost

class StatusBarTimestamp(
  private val session: ClientProjectSession,
  fileEditorId: RdFileEditorId?
) : ActionTimestamp<StatusBarTimestampModel>(NAME, StatusBarTimestampModel(fileEditorId)) {

  companion object {
    /**
     * The key reuses the status-bar data key's name, so data asked for under that name resolves
     * through this class.
     */
    val NAME: ActionTimestampKey<StatusBarTimestamp, StatusBarTimestampModel> = ActionTimestampKey(PlatformDataKeys.STATUS_BAR.name)
  }

  override fun getData(): StatusBar? {
    // The editor is looked up only while no project timestamps are available
    return BackendMockStatusBar(session.project, when {
      // With a null fileEditorId, the mock status bar is built without an editor.
      ProjectTimestamp.getTimestamps() == null -> model.fileEditorId?.let { BackendFileEditorHost.getInstance(session).getEditor(it) }
      else -> null
    })
  }
}
