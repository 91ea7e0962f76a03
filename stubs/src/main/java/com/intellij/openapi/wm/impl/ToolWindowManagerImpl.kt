// Stand-in for the host platform: the tool-window manager that activates windows.
package com.intellij.openapi.wm.impl

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager

/** The decorator's older name. */
typealias InternalDecorator = com.intellij.toolWindow.InternalDecorator

open class ToolWindowManagerImpl(val project: Project) : ToolWindowManager() {
  /** Activates the window [id], then runs [runnable]. */
  open fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    getToolWindow(id)?.activate(runnable, autoFocusContents, true)
  }
}
