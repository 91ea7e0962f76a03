// Stand-in for the host platform: editor history; files marked here are kept in it.
package com.intellij.openapi.fileEditor.impl

object EditorHistoryManager {
  interface IncludeInEditorHistoryFile
}
