// Stand-in for the host platform: console hyperlink helpers.
package com.intellij.execution.impl

import com.intellij.openapi.editor.Document

object EditorHyperlinkSupport {
  /** The text of line [lineNumber], with its line break when [includeEol]. */
  @JvmStatic fun getLineText(document: Document, lineNumber: Int, includeEol: Boolean): String {
    val end = if (includeEol && lineNumber + 1 < document.lineCount) document.getLineStartOffset(lineNumber + 1) else document.getLineEndOffset(lineNumber)
    return document.text.substring(document.getLineStartOffset(lineNumber), end)
  }
}
