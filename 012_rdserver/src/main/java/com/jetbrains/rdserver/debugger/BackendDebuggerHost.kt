package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.registry.Registry

// Whether the debugger is shown to a client through Lux (the host's own window) rather than its own model
object BackendDebuggerHost {
  const val LUX_DEBUGGER_KEY: String = "rdserver.debugger.lux"

  @JvmStatic
  fun useLuxDebugger(session: ClientAppSession): Boolean = session.isController && Registry.`is`(LUX_DEBUGGER_KEY)
}
