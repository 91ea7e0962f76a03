// Stand-in for the host platform (rd): the id a project has on the protocol.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdProjectId
import java.util.WeakHashMap

private val projectIds = WeakHashMap<Project, RdProjectId>()

fun Project.getOrCreateRdProjectId(): RdProjectId = synchronized(projectIds) { projectIds.getOrPut(this) { RdProjectId("${name}-${projectIds.size}") } }

val Project.rdProjectId: RdProjectId get() = getOrCreateRdProjectId()
