package com.jetbrains.rdserver.protocol

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.Solution
import java.util.concurrent.ConcurrentHashMap

/** Holds back protocol-extension messages of a client's project session until the session may receive them. */
class PerClientProtocolExtListenerManager {
  private val delivering = ConcurrentHashMap<ClientProjectSession, Solution>()

  fun startDeliveringMessages(session: ClientProjectSession, solution: Solution) {
    delivering[session] = solution
  }
}
