/*
 * Asks whether to follow another user, and shows notices about following. Both use the shared
 * message bundle.
 */
package com.intellij.cwm.plugin.common.users

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.jetbrains.codeWithMe.model.RdUserModel

/** Questions and notices about following other users. */
object UserNotifications {
  /** A forced request is followed at once; otherwise the user is asked first. */
  fun askForFollowOtherUser(project: Project, user: RdUserModel, force: Boolean, onAccept: () -> Unit) {
    // Because of the short-circuit, a forced request never shows the dialog.
    if (force || Messages.showYesNoDialog(project, CodeWithMeCommonBundle.message("following.request.message", user.name),
                                          CodeWithMeCommonBundle.message("following.request.title")) == Messages.YES) {
      // This runs on the caller's thread after the modal dialog returns. Answering no runs
      // nothing.
      onAccept()
    }
  }

  /**
   * The project is not used. The message names the former and the new lead.
   */
  fun showFollowingRetargetNotification(@Suppress("UNUSED_PARAMETER") project: Project, fromUser: RdUserModel, toUser: RdUserModel) =
    Messages.showInfoMessage(CodeWithMeCommonBundle.message("following.retarget.message", fromUser.name, toUser.name),
                             CodeWithMeCommonBundle.message("following.title"))
}
