// Stand-in for the host platform: undo of commands, the undoable actions they record and the documents these touch.
package com.intellij.openapi.command.undo

import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project

class DocumentReference(val document: Document)

interface UndoableAction {
  val affectedDocuments: Array<DocumentReference>?
  val isGlobal: Boolean
  fun undo()
  fun redo()
}

abstract class UndoManager {
  abstract val isUndoInProgress: Boolean
  abstract val isRedoInProgress: Boolean

  companion object {
    @JvmStatic fun getInstance(project: Project): UndoManager = project.getService(UndoManager::class.java) ?: error("No undo manager")
  }
}
