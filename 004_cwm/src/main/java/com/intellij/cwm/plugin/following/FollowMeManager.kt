/*
 * Resolves a client id to its user model in a project's user list.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserModel

/** Following in a project, over its users. */
class FollowMeManager(private val project: Project) {
  /**
   * Matches on the id's value with a linear search; an id with no user throws
   * IllegalStateException instead of returning null.
   */
  fun getUser(clientId: ClientId): RdUserModel =
    UserManager.getInstance(project).users.firstOrNull { it.userId.clientIdValue == clientId.value } ?: error("No user for $clientId")

  companion object {
    fun getInstance(project: Project): FollowMeManager = project.service()
  }
}
