// Stand-in for the host platform (generated rd model): a tool window as the client shows it.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

enum class BeToolWindowState { Hidden, Visible, Active }

enum class BeToolWindowPosition { Left, Right, Bottom, Top }

class BeToolWindow(val position: BeToolWindowPosition, val canCloseContents: Boolean, val sideTool: Boolean, val title: BeLabel) {
  val state: IProperty<BeToolWindowState?> = Property(null)
}
