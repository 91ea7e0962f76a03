// Stand-in for the host platform: the window manager; finds a visible project frame.
package com.intellij.openapi.wm.ex

import com.intellij.openapi.wm.impl.IdeFrameImpl
import java.awt.Frame
import javax.swing.JFrame

class WindowManagerEx private constructor() {
  fun findVisibleFrame(): JFrame? = Frame.getFrames().filterIsInstance<IdeFrameImpl>().firstOrNull { it.isVisible }

  companion object {
    private val instance = WindowManagerEx()
    @JvmStatic fun getInstanceEx(): WindowManagerEx = instance
  }
}
