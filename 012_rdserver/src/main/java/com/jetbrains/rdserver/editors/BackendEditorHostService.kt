/*
 * Binds a client's text control ids to host editors, with one synchronizer per id in each session.
 * A weak map shared by all sessions leads from an editor back to its id, so code that holds only
 * an Editor can find it.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.RdCaretItem
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rdserver.requests.engine
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/** Keeps a client's editor in step: its caret goes out through the patch engine. */
class BackendEditorSynchronizer(val id: TextControlId, val editor: Editor, private val engine: PatchEngine) {
  /**
   * Starts at 0 until set. Volatile, so the thread sending the caret reads the latest write.
   */
  @Volatile var caretOffset: Int = 0

  /**
   * Pushes the current caretOffset into the engine's current change scope.
   */
  fun sendInitialCaretState() = engine.currentChangeScope.pushChange(RdCaretItem(id, caretOffset))
}

/** The editors (text controls) a client has open, by their id. */
class BackendEditorHost(private val session: ClientAppSession) {
  private val synchronizers = ConcurrentHashMap<TextControlId, BackendEditorSynchronizer>()

  /**
   * A repeated bind for the same id returns the existing synchronizer, while the editor-to-id
   * entry is written on every call.
   */
  fun bind(id: TextControlId, editor: Editor): BackendEditorSynchronizer =
    synchronizers.computeIfAbsent(id) { BackendEditorSynchronizer(id, editor, session.engine) }.also { synchronized(ids) { ids[editor] = id } }

  fun tryGetSynchronizer(id: TextControlId): BackendEditorSynchronizer? = synchronizers[id]

  companion object {
    /**
     * Weakly keyed, so closed editors can be collected; every access locks the map.
     */
    private val ids = WeakHashMap<Editor, TextControlId>()

    fun getInstance(session: ClientAppSession): BackendEditorHost = session.service()

    fun getTextControlId(editor: Editor): TextControlId? = synchronized(ids) { ids[editor] }
  }
}
