/*
 * Shows the guest's info notices and its modal error dialogs. Every dialog goes through one helper
 * that builds its title and default text from a per-kind bundle key. After the dialog is
 * dismissed, the helper runs the caller's callback.
 */
package com.intellij.cwm.frontend.notifications

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages

/** The guest's notices and the dialogs shown when its connection ends; each dialog runs [onClose] once closed. */
object GuestNotifications {
  /**
   * The project is not used; the notice always shows the same bundle text and title.
   */
  fun showFollowingStoppedNotification(@Suppress("UNUSED_PARAMETER") project: Project) =
    Messages.showInfoMessage(CodeWithMeCommonBundle.message("following.stopped.message"), CodeWithMeCommonBundle.message("following.title"))

  /**
   * Each of these passes only a kind; for example, showKickedByHostDialog reads
   * "dialog.kicked.by.host.title".
   */
  fun showGuestLimitReachedDialog(onClose: (() -> Unit)? = null) = error("guest.limit.reached", null, onClose)
  fun showNoRetriesLeftDialog(onClose: (() -> Unit)? = null) = error("no.retries.left", null, onClose)
  fun showSessionNotFoundDialog(message: String, onClose: (() -> Unit)? = null) = error("session.not.found", message, onClose)
  fun showCwmConnectionDeclinedDialog(message: String?, onClose: (() -> Unit)? = null) = error("connection.declined", message, onClose)
  fun showFreeSessionEndedDialog(onClose: (() -> Unit)? = null) = error("free.session.ended", null, onClose)
  fun showKickedByHostDialog(onClose: (() -> Unit)? = null) = error("kicked.by.host", null, onClose)
  fun showSessionEndedByHostDialog(message: String?, onClose: (() -> Unit)? = null) = error("session.ended.by.host", message, onClose)
  fun showCwmHostExitingDialog(message: String?, onClose: (() -> Unit)? = null) = error("host.exiting", message, onClose)
  fun showCwmErrorDialog(message: String, onClose: (() -> Unit)? = null) = error("error", message, onClose)

  /**
   * A non-null message replaces the bundle's "dialog.<kind>.message" text, but the title always
   * comes from the bundle.
   */
  private fun error(kind: String, message: String?, onClose: (() -> Unit)?) {
    Messages.showErrorDialog(message ?: CodeWithMeCommonBundle.message("dialog.$kind.message"), CodeWithMeCommonBundle.message("dialog.$kind.title"))
    // The dialog is modal, so this runs only after the user closes it. A null callback is skipped.
    onClose?.invoke()
  }
}
