// Stand-in for the host platform: where a tool window docks, how it shows, how its contents are laid out.
package com.intellij.openapi.wm

class ToolWindowAnchor private constructor(private val name: String) {
  override fun toString() = name

  companion object {
    @JvmField val TOP = ToolWindowAnchor("top")
    @JvmField val LEFT = ToolWindowAnchor("left")
    @JvmField val BOTTOM = ToolWindowAnchor("bottom")
    @JvmField val RIGHT = ToolWindowAnchor("right")
  }
}

enum class ToolWindowType { DOCKED, FLOATING, SLIDING, WINDOWED }

enum class ToolWindowContentUiType { TABBED, COMBO }
