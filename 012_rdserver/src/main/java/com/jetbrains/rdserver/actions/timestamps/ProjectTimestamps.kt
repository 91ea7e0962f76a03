package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBar
import com.jetbrains.rdserver.actions.ActionTimestamp

/** The project-wide timestamps the client sent with the action update running on this thread, if any. */
object ProjectTimestamp {
  private val current = ThreadLocal<List<ActionTimestamp<*>>?>()

  fun getTimestamps(): List<ActionTimestamp<*>>? = current.get()

  fun <T> withTimestamps(timestamps: List<ActionTimestamp<*>>, action: () -> T): T {
    val old = current.get()
    current.set(timestamps)
    try { return action() } finally { current.set(old) }
  }
}

/** The status bar an action sees on the host: the project's, with the client's current editor. */
class BackendMockStatusBar(override val project: Project?, val currentEditor: FileEditor?) : StatusBar
