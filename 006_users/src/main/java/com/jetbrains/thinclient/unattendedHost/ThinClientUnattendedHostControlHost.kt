package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/** A controller's session on an unattended host; [kick] removes a user from it. */
class UnattendedHostControllerSession {
  val kick: Signal<RdUserId> = Signal()
}

/** The unattended host's model as the client sees it; [session] is set while a controller session is active. */
class UnattendedHostControlModel(val session: IPropertyView<UnattendedHostControllerSession?>?)

/** The client's connection to an unattended host's control, with its model once bound. */
class UnattendedHostControlSession(val model: UnattendedHostControlModel?)

/** Holds the client's unattended-host control session, if it has one. */
class ThinClientUnattendedHostControlHost {
  val session: Property<UnattendedHostControlSession?> = Property(null)

  companion object {
    fun getInstance(): ThinClientUnattendedHostControlHost = service()
  }
}
