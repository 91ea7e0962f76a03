/*
 * Hands out increasing numeric ids for the file editors of one project session and resolves them
 * back to editors.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.FileEditor
import com.jetbrains.rd.ide.model.RdFileEditorId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The file editors a client's project session shows, by the id the client knows them under. */
class BackendFileEditorHost(@Suppress("unused") private val session: ClientProjectSession) {
  private val nextId = AtomicInteger()
  private val editors = ConcurrentHashMap<RdFileEditorId, FileEditor>()

  /**
   * The first id is 1. incrementAndGet keeps ids unique across threads, and nothing here removes
   * entries.
   */
  fun register(editor: FileEditor): RdFileEditorId = RdFileEditorId(nextId.incrementAndGet()).also { editors[it] = editor }

  /**
   * Null for an id that was never registered.
   */
  fun getEditor(id: RdFileEditorId): FileEditor? = editors[id]

  companion object {
    fun getInstance(session: ClientProjectSession): BackendFileEditorHost = session.service()
  }
}
