// Stand-in for the host platform: tool windows with a decorator, and the tool-window events of a project.
package com.intellij.openapi.wm.ex

import com.intellij.openapi.wm.ToolWindow
import com.intellij.toolWindow.InternalDecorator
import com.intellij.util.messages.Topic

interface ToolWindowEx : ToolWindow {
  val decorator: InternalDecorator
}

interface ToolWindowManagerListener {
  fun toolWindowShown(toolWindow: ToolWindow) {}

  companion object {
    @JvmField val TOPIC: Topic<ToolWindowManagerListener> = Topic(ToolWindowManagerListener::class.java)
  }
}
