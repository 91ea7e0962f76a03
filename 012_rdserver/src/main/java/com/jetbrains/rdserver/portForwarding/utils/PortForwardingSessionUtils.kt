package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object PortForwardingSessionUtils {
  /** Port suggestions shown to clients, by their id. */
  val sessionsMap: MutableMap<UUID, Suggestion> = ConcurrentHashMap()
}
