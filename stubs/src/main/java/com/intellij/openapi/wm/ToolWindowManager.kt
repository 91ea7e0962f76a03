// Stand-in for the host platform: a project's tool windows by id.
package com.intellij.openapi.wm

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

open class ToolWindowManager {
  protected val windows: MutableMap<String, ToolWindow> = LinkedHashMap()

  val toolWindowIds: Array<String> get() = windows.keys.toTypedArray()
  fun getToolWindow(id: String): ToolWindow? = windows[id]

  companion object {
    @JvmStatic fun getInstance(project: Project): ToolWindowManager = project.service()
  }
}
