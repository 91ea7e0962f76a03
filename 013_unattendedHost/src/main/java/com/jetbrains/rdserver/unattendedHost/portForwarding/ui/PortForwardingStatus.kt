package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.icons.AllIcons
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

/** Where forwarding a port stands. */
sealed class PortForwardingStatus {
  object Success : PortForwardingStatus()

  object Pending : PortForwardingStatus() {
    val defaultIcon: Icon get() = AllIcons.General.InspectionsPause
    fun getMessage(port: ForwardedPort?): String =
      if (port == null) "Not forwarded yet" else "Waiting for port ${port.targetPortNumber}"
  }

  class Error(val reason: String) : PortForwardingStatus()
}

/** A row's status and the icon shown for it. */
class PortForwardingStatusProperty {
  val status = Property<PortForwardingStatus>(PortForwardingStatus.Pending)
  val icon = Property<Icon>(PortForwardingStatus.Pending.defaultIcon)
}

/** Columns of the port-forwarding table in the control center, in their order. */
enum class PortForwardingBackendControlCenterColumns {
  STATUS, TARGET_PORT_PREFIX_TEXT, TARGET_PORT_VALUE, ARROW_TEXT, COUNTERPART_PORT_PREFIX_TEXT, COUNTERPART_PORT_VALUE, NAME
}
