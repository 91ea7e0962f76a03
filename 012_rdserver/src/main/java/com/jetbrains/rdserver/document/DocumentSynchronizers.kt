package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.document.DocumentSynchronizer
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rdserver.requests.engine
import java.util.concurrent.ConcurrentHashMap

/** The documents a client has, each kept in step by a synchronizer, by document id. */
class BackendDocumentSynchronizers(private val session: ClientAppSession) {
  private val synchronizers = ConcurrentHashMap<String, DocumentSynchronizer>()

  fun bind(documentId: String, document: Document): DocumentSynchronizer =
    synchronizers.computeIfAbsent(documentId) { PatchEngineDocumentSynchronizer(documentId, document, session.engine) }

  operator fun get(documentId: String): DocumentSynchronizer? = synchronizers[documentId]

  /** The synchronizer of [document], if the client has it. */
  fun tryGetSynchronizer(document: Document): DocumentSynchronizer? = synchronizers.values.firstOrNull { it.document === document }
}

/** The host side of a client's documents (the synchronizers above, asked by document). */
class BackendDocumentHost(private val session: ClientAppSession) {
  fun tryGetSynchronizer(document: Document): DocumentSynchronizer? = session.service<BackendDocumentSynchronizers>().tryGetSynchronizer(document)

  companion object {
    fun getInstance(session: ClientAppSession): BackendDocumentHost = session.service()
  }
}

fun String.toSynchronizerOrNull(session: ClientAppSession): DocumentSynchronizer? = session.service<BackendDocumentSynchronizers>()[this]
