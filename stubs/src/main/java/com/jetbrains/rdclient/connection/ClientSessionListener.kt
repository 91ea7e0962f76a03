// Stand-in for the host platform: hears a client's application session start, for the session's lifetime.
package com.jetbrains.rdclient.connection

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.Lifetime

interface ClientSessionListener {
  fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession)
}
