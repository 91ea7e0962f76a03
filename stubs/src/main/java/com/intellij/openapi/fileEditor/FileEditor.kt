// Stand-in for the host platform: an editor of a file in the editor area.
package com.intellij.openapi.fileEditor

interface FileEditor {
  val name: String
}

/** A file editor showing a text editor. */
interface TextEditor : FileEditor {
  val editor: com.intellij.openapi.editor.Editor
}

/** Which file a document holds. */
class FileDocumentManager {
  private val files = java.util.WeakHashMap<com.intellij.openapi.editor.Document, com.intellij.openapi.vfs.VirtualFile>()

  fun getFile(document: com.intellij.openapi.editor.Document): com.intellij.openapi.vfs.VirtualFile? = synchronized(files) { files[document] }
  fun getCachedDocument(file: com.intellij.openapi.vfs.VirtualFile): com.intellij.openapi.editor.Document? =
    synchronized(files) { files.entries.firstOrNull { it.value == file }?.key }
  fun register(document: com.intellij.openapi.editor.Document, file: com.intellij.openapi.vfs.VirtualFile) = synchronized(files) { files[document] = file }

  companion object {
    @JvmStatic fun getInstance(): FileDocumentManager = com.intellij.openapi.components.service()
  }
}
