/*
 * Builds an action that asks the unattended host's controller session to remove one user.
 */
package com.intellij.cwm.frontend.users

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.thinclient.unattendedHost.UnattendedHostControllerSession

/** The controller's action that removes [user] from the unattended host's session. */
internal fun ThinClientUserManager.createKickAction(controllerSession: UnattendedHostControllerSession, user: RdUserModel): AnAction =
  object : AnAction() {
    // Each press fires the kick signal once with the user's id. The action uses the session it was
    // created with.
    override fun actionPerformed(e: AnActionEvent) = controllerSession.kick.fire(user.userId)
  }
