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
}

fun String.toSynchronizerOrNull(session: ClientAppSession): DocumentSynchronizer? = session.service<BackendDocumentSynchronizers>()[this]
