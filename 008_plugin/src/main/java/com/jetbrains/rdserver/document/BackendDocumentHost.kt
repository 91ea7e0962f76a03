package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document

/** A document shared with a client, under the id the client knows it by. */
class BackendDocumentSynchronizer(val document: Document, val documentId: String)

/** The documents of one client's app session that are shared with that client. */
class BackendDocumentHost {
  val synchronizers: MutableMap<Document, BackendDocumentSynchronizer> = java.util.concurrent.ConcurrentHashMap()

  fun tryGetSynchronizer(document: Document): BackendDocumentSynchronizer? = synchronizers[document]

  companion object {
    fun getInstance(session: ClientAppSession): BackendDocumentHost = session.service()
  }
}
