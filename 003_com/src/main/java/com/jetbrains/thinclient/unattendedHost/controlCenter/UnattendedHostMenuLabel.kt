package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.util.Key
import com.jetbrains.thinclient.unattendedHost.controlCenter.ui.StatusLabel

/** A status shown next to the host label: its kind and text. */
data class StatusLabelUpdate(val kind: StatusLabel.Kind, val status: String)

/** The action behind the host label of the main toolbar; its presentation carries the status under [STATUS_KEY]. */
object UnattendedHostMenuLabelAction {
  val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("UnattendedHostMenuLabelAction.status")
}
