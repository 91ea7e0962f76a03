/*
 * Records in every remote session's active-clients model which shared document one client is
 * working in, removing the entry where that session has no such document.
 */
package com.intellij.cwm.plugin.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.editor.Document
import com.intellij.util.application
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.ide.model.cwmActiveClientsModel
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.document.BackendDocumentHost

/**
 * The client id is passed as the Update's identity, so a merging queue can combine pending updates
 * for the same client.
 */
class ServerNotifyUpdate(
  private val clientId: ClientId,
  private val document: Document,
) : Update(clientId) {
  override fun run() {
    // Only remote sessions are visited, and each of their project models is updated.
    ClientSessionsUtil.forEachSession(application, ClientKind.REMOTE) { appSession ->
      for (projectSession in appSession.projectSessions) {
        val model = projectSession.protocolModel.cwmActiveClientsModel
        val clients = model.activeClients

        val documentSynchronizer = BackendDocumentHost.getInstance(appSession).tryGetSynchronizer(document)
        // No synchronizer means the document is not shared with this session
        if (documentSynchronizer == null) {
          clients.remove(clientId.value)
        }
        else {
          // Putting by client id replaces any earlier document id, so a client maps to at most one
          // document per model.
          clients.put(clientId.value, documentSynchronizer.documentId)
        }
      }
    }
  }
}
