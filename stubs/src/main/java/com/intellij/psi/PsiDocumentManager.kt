// Stand-in for the host platform: the parsed file of each document of a project.
package com.intellij.psi

import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import java.util.WeakHashMap

class PsiDocumentManager(@Suppress("UNUSED_PARAMETER") project: Project) {
  private val files = WeakHashMap<Document, PsiFile>()

  fun getPsiFile(document: Document): PsiFile? = synchronized(files) { files[document] }

  /** Binds a parsed file to its document (the host does this through the file's view provider). */
  fun bind(document: Document, file: PsiFile) = synchronized(files) { files[document] = file }

  companion object {
    @JvmStatic fun getInstance(project: Project): PsiDocumentManager = project.service()
  }
}
