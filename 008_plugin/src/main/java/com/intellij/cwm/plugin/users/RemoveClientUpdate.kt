package com.intellij.cwm.plugin.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.forEachSession
import com.intellij.util.application
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.ide.model.cwmActiveClientsModel
import com.jetbrains.rdserver.core.protocolModel

// Removes the client from the active clients of every project session of all remote app sessions.
internal class RemoveClientUpdate(
  private val currentClientId: ClientId
) : Update(currentClientId) {

  override fun run() {
    application.forEachSession(ClientKind.REMOTE) { appSession ->
      val id = currentClientId
      for (projectSession in appSession.projectSessions) {
        val model = projectSession.protocolModel.cwmActiveClientsModel
        model.activeClients.remove(id.value)
      }
    }
  }
}
