package com.jetbrains.rdserver.permissions

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service

/** What a client may do in a project: the controller may write files, a guest once the host granted it. */
class ClientPermissionManager(private val session: ClientProjectSession) {
  @Volatile var isFileWriteGranted: Boolean = false

  fun hasFileWriteAccess(): Boolean = session.isController || isFileWriteGranted

  companion object {
    fun getInstance(session: ClientProjectSession): ClientPermissionManager = session.service()
  }
}
