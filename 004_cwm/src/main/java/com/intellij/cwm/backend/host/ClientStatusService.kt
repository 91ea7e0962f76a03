package com.intellij.cwm.backend.host

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.connections.ConnectionManager

/** Keeps the status of a project's clients. */
interface ClientStatusManager

/** A project's client status, kept by its connection manager. */
class ClientStatusService {
  private val statusManager: ClientStatusManager = ConnectionManager()

  fun statusManager(): ClientStatusManager = statusManager

  companion object {
    fun getInstance(project: Project): ClientStatusService = project.service()
  }
}
