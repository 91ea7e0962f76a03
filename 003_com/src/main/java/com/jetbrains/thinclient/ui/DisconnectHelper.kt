package com.jetbrains.thinclient.ui

import com.intellij.platform.split.connection.M.v
import kotlinx.coroutines.cancel

object DisconnectHelper {
  /** Ends the client's session with its host at once. */
  fun forceDisconnect() {
    v.N.M().M().cancel("disconnected")
  }
}
