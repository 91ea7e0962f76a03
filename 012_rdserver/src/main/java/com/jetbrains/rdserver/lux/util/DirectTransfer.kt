package com.jetbrains.rdserver.lux.util

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLuxComponent
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.services.LuxHostService
import java.awt.Component
import javax.swing.JComponent

/**
 * Shows [component] to the client of [session] as it is: the component moves into a Lux host window
 * for [lifetime] (data lookups go through [preferredComponent]), and the control names that window.
 */
fun createDirectTransferComponent(lifetime: Lifetime, session: ClientAppSession, component: Component, preferredComponent: JComponent? = null): BeControl {
  val adapter = ClientId.withExplicitClientId(session.clientId) {
    LuxHostService.getInstance().luxifyComponent(lifetime, component, fosterParent = preferredComponent)
  }
  return BeLuxComponent(adapter.luxId)
}
