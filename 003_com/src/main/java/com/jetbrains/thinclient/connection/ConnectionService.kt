/*
 * Application-level service, obtained through getInstance, that keeps one ConnectionOptions bound
 * to the service's lifetime and one HandshakeStatus for connection code to share.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.p.M.M.l as ConnectionOptions
import com.jetbrains.rd.platform.util.idea.LifetimedService

@Service(Service.Level.APP)
class ConnectionService : LifetimedService() {
  companion object {
    @JvmStatic
    fun getInstance(): ConnectionService = service()
  }

  /**
   * Built with serviceLifetime, so it is tied to this service's lifetime.
   */
  val connection = ConnectionOptions(serviceLifetime, true, false)
  val handshake = HandshakeStatus()
}
