// Stand-in for the host platform (rd): keeps a document in step with a client by sending its changes through the patch engine.
package com.jetbrains.rd.ide.document

import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.model.RdInitialTextItem
import com.jetbrains.rd.ide.requests.PatchEngine

open class DocumentSynchronizer(val documentId: String, val document: Document)

class PatchEngineDocumentSynchronizer(documentId: String, document: Document, private val engine: PatchEngine) : DocumentSynchronizer(documentId, document) {
  /** Sends the whole text, as the client's first copy of the document. */
  fun sendInitialTextChange() = engine.currentChangeScope.pushChange(RdInitialTextItem(documentId, document.text))
}
