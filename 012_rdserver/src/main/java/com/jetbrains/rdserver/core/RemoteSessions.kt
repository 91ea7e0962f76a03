package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The app session of a client connected over [protocol]. */
open class RemoteAppSessionImpl(clientId: ClientId, kind: ClientKind, val protocol: IProtocol) : ClientAppSession(clientId, kind)

/** A connected client's session of a project; [solution] is the project's root model on its protocol. */
open class RemoteProjectSessionImpl(
  project: Project,
  appSession: RemoteAppSessionImpl,
  val solution: Solution,
  private val preloadedServices: List<Class<*>> = emptyList(),
) : ClientProjectSession(project, appSession) {
  /** Creates the services the session preloads, each in its own coroutine of [scope]. */
  fun preloadServices(scope: CoroutineScope) {
    for (serviceClass in preloadedServices) scope.launch { getService(serviceClass) }
  }
}

/** Told when a client's project session is delivered and then preloaded. */
interface RemoteClientSessionListener {
  fun sessionDelivered(session: RemoteProjectSessionImpl, lifetime: LifetimeDefinition)
  fun sessionPreloaded(session: RemoteProjectSessionImpl, lifetime: LifetimeDefinition, solution: Solution)
}

fun ClientAppSession.getProtocol(): IProtocol = (this as RemoteAppSessionImpl).protocol

val ClientProjectSession.protocolModel: Solution get() = (this as RemoteProjectSessionImpl).solution

@get:JvmName("protocolOf") val ClientAppSession.protocol: IProtocol get() = getProtocol()
