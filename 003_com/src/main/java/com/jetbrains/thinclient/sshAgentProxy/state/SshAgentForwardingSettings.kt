package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.SshAgentForwardingSettingsListener

/** SSH agent forwarding settings: whether it is on, the last dialog answer, and the agent allowed for this session. */
class SshAgentForwardingSettings {
  var forwardingEnabled: Boolean = true
    set(value) {
      if (field == value) return
      field = value
      application.messageBus.syncPublisher(SshAgentForwardingSettingsListener.TOPIC).enabledChanged(value)
    }
  var lastDialogAuthState: AuthDialogState? = null
  var currentSessionParams: ConnectionParams? = null
  val connectionParams: ConnectionParams? get() = currentSessionParams

  companion object {
    fun getInstance(): SshAgentForwardingSettings = service()
  }
}
