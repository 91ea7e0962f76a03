// Stand-in for the host platform: the protocol of a client session, one per session.
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import java.util.WeakHashMap

private val protocols = WeakHashMap<ClientAppSession, IProtocol>()

val ClientAppSession.protocol: IProtocol get() = synchronized(protocols) { protocols.getOrPut(this) { Protocol(clientId.toString()) } }
