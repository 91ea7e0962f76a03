// Stand-in for the host platform: client sessions (the local one and connected guests), per app and per project.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project

/** A session's kind; REMOTE and ALL only select sessions (any but the local one, any at all). */
enum class ClientKind {
  CONTROLLER, GUEST, LOCAL, REMOTE, ALL;

  fun matches(kind: ClientKind): Boolean = this == ALL || this == kind || (this == REMOTE && kind != LOCAL)
}

open class ClientAppSession(val clientId: ClientId, val type: ClientKind) : com.intellij.openapi.components.ComponentManager() {
  override fun constructorArguments(): List<Any> = listOf(this)
  val isController: Boolean get() = type != ClientKind.GUEST
  val isGuest: Boolean get() = type == ClientKind.GUEST
  val projectSessions: MutableList<ClientProjectSession> = mutableListOf()
}

open class ClientProjectSession(val project: Project, val appSession: ClientAppSession) : com.intellij.openapi.components.ComponentManager() {
  override fun constructorArguments(): List<Any> = listOf(this, project)
  val clientId: ClientId get() = appSession.clientId
  val isController: Boolean get() = appSession.isController
  val isGuest: Boolean get() = appSession.isGuest
}

object ClientSessionsManager {
  private val appSessions = LinkedHashMap<ClientId, ClientAppSession>()

  @JvmStatic fun registerAppSession(session: ClientAppSession) { appSessions[session.clientId] = session }
  @JvmStatic fun getAppSession(clientId: ClientId): ClientAppSession? = appSessions[clientId]
  @JvmStatic fun getAppSessions(): List<ClientAppSession> = appSessions.values.toList()
  @JvmStatic fun getAppSessions(kind: ClientKind): List<ClientAppSession> = appSessions.values.filter { kind.matches(it.type) }
  @JvmStatic fun getProjectSessions(project: Project, kind: ClientKind): List<ClientProjectSession> =
    getAppSessions(kind).flatMap { it.projectSessions }.filter { it.project === project }
  @JvmStatic fun getProjectSession(project: Project, clientId: ClientId): ClientProjectSession? =
    appSessions[clientId]?.projectSessions?.firstOrNull { it.project === project }
}

/** Runs [action] for each app session of [kind], with its client current. */
fun com.intellij.openapi.application.Application.forEachSession(kind: ClientKind, action: (ClientAppSession) -> Unit) =
  ClientSessionsUtil.forEachSession(this, kind, action)

object ClientSessionsUtil {
  /** Runs [action] for each app session of [kind], as its client. */
  @JvmStatic fun forEachSession(@Suppress("UNUSED_PARAMETER") application: com.intellij.openapi.application.Application, kind: ClientKind, action: (ClientAppSession) -> Unit) {
    for (session in ClientSessionsManager.getAppSessions()) {
      if (kind.matches(session.type)) ClientId.withClientId(session.clientId) { action(session) }
    }
  }

  /** The app session of the client the calling code runs for. */
  @JvmStatic fun getCurrentSession(@Suppress("UNUSED_PARAMETER") application: com.intellij.openapi.application.Application): ClientAppSession =
    ClientSessionsManager.getAppSession(ClientId.current) ?: error("No session for ${ClientId.current}")
}
