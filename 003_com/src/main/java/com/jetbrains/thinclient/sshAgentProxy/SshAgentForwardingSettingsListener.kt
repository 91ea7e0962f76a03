package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.messages.Topic

/** Hears SSH agent forwarding being switched on or off. */
interface SshAgentForwardingSettingsListener {
  fun enabledChanged(enabled: Boolean)

  companion object {
    val TOPIC = Topic(SshAgentForwardingSettingsListener::class.java)
  }
}
