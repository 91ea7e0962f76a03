// Stand-in for the host platform: a suggestion to forward a port the backend saw opened, and its data key.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.actionSystem.DataKey
import java.util.UUID

class Suggestion(val id: UUID, val portNumber: Int)

object PortForwardingDataKeys {
  @JvmField val SUGGESTION: DataKey<Suggestion> = DataKey.create("PortForwardingSuggestion")
}
