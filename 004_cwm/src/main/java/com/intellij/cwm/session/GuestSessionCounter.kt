/*
 * Counts a project's guests by asking the client sessions manager for its guest sessions on every
 * call; nothing is cached.
 */
package com.intellij.cwm.session

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project

/** Counts the guests connected to a project. */
class GuestSessionCounter(private val project: Project) {
  fun currentGuestCount(): Int = ClientSessionsManager.getProjectSessions(project, ClientKind.GUEST).size
}
