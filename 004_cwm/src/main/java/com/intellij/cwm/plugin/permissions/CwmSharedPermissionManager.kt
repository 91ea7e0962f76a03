package com.intellij.cwm.plugin.permissions

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** What a guest may do: full access (edit and run) or read only. */
data class ClientPermissionModel(val fullAccess: Boolean)

/** The permissions each client of a project has; guests get read-only access unless granted more. */
class CwmSharedPermissionManager {
  private val models = java.util.concurrent.ConcurrentHashMap<String, ClientPermissionModel>()

  fun getClientPermissionModel(session: ClientProjectSession): ClientPermissionModel =
    models.getOrPut(session.clientId.value) { ClientPermissionModel(fullAccess = !session.isGuest) }

  companion object {
    fun getInstance(project: Project): CwmSharedPermissionManager = project.service()
  }
}

/** The permissions as usage statistics record them. */
fun ClientPermissionModel.toStatisticsData(): String = if (fullAccess) "FULL_ACCESS" else "READ_ONLY"
