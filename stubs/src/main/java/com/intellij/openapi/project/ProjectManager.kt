// Stand-in for the host platform: the open projects and the default project (settings templates).
package com.intellij.openapi.project

open class ProjectManager {
  val defaultProject: Project by lazy { Project(null, "Default") }

  companion object {
    private val instance = ProjectManager()
    @JvmStatic fun getInstance(): ProjectManager = instance
  }
}
