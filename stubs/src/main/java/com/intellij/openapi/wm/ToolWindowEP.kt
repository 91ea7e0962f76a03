// Stand-in for the host platform: a registered tool window and its content factory.
package com.intellij.openapi.wm

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

interface ToolWindowFactory {
  fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {}
}

interface ToolWindow {
  val id: String
  /** The content manager, or null while the window's content was not created yet. */
  val contentManagerIfCreated: com.intellij.ui.content.ContentManager?
}

class ToolWindowEP(val id: String, val factory: ToolWindowFactory) {
  companion object {
    @JvmField val EP_NAME: ExtensionPointName<ToolWindowEP> = ExtensionPointName("com.intellij.toolWindow")
  }
}
