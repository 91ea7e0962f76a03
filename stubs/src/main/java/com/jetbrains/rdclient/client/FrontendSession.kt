// Stand-in for the host platform: the frontend's session of a project and the protocol's root model in it.
package com.jetbrains.rdclient.client

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.Solution

class FrontendProjectSession(val project: Project)

val Project.frontendProjectSession: FrontendProjectSession get() = FrontendProjectSession(this)

val FrontendProjectSession.protocolModel: Solution get() = project.getService(Solution::class.java)!!

/** The frontend's session with the backend: a container of per-session services. */
class FrontendSession : com.intellij.openapi.components.ComponentManager() {
  override fun constructorArguments(): List<Any> = listOf(this)
}

private var currentFrontendSession: FrontendSession? = null

/** The session of the application's frontend, set while it is connected. */
var com.intellij.openapi.application.Application.frontendSessionOrNull: FrontendSession?
  get() = currentFrontendSession
  set(value) { currentFrontendSession = value }
