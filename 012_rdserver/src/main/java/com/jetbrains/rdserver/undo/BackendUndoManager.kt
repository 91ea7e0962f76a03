package com.jetbrains.rdserver.undo

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.vfs.bind

/** The project's undo manager on the host: knows when an undo or redo runs, and whether a client asked for it. */
class BackendUndoManager(@Suppress("unused") private val project: Project) : UndoManager() {
  @Volatile override var isUndoInProgress: Boolean = false
  @Volatile override var isRedoInProgress: Boolean = false
  @Volatile var isFrontendRequestProcessing: Boolean = false

  /** The client's id of the file the referenced document holds. */
  fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? =
    FileDocumentManager.getInstance().getFile(docRef.document)?.bind(session)
}
