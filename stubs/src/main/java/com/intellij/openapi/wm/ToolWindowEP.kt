// Stand-in for the host platform: a registered tool window and its content factory.
package com.intellij.openapi.wm

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

interface ToolWindowFactory {
  fun shouldBeAvailable(project: Project): Boolean = true
  fun init(toolWindow: ToolWindow) {}
  /** Follows the window for as long as it lasts. */
  suspend fun manage(toolWindow: ToolWindow, toolWindowManager: ToolWindowManager) {}
  fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {}
}

class ToolWindowEP(val id: String, val factory: ToolWindowFactory) {
  companion object {
    @JvmField val EP_NAME: ExtensionPointName<ToolWindowEP> = ExtensionPointName("com.intellij.toolWindow")
  }
}
