// Stand-in for the host platform: the frontend's session of a project and the protocol's root model in it.
package com.jetbrains.rdclient.client

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.Solution

class FrontendProjectSession(val project: Project)

val Project.frontendProjectSession: FrontendProjectSession get() = FrontendProjectSession(this)

val FrontendProjectSession.protocolModel: Solution get() = project.getService(Solution::class.java)!!
