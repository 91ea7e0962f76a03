// Stand-in for the host platform: the platform's icons, each a small named icon.
package com.intellij.icons

import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

class NamedIcon(val name: String) : Icon {
  /**
   * Paints nothing, unlike the platform's icons, which draw their image.
   */
  override fun paintIcon(c: Component?, g: Graphics?, x: Int, y: Int) {}
  override fun getIconWidth(): Int = 16
  override fun getIconHeight(): Int = 16
  override fun toString(): String = name
}

object AllIcons {
  object Debugger {
    @JvmField val Console: Icon = NamedIcon("debugger/console")
  }
  object Toolwindows {
    @JvmField val ToolWindowProject: Icon = NamedIcon("toolwindows/toolWindowProject")
  }
  object Ide {
    @JvmField val External_link_arrow: Icon = NamedIcon("ide/external_link_arrow")
  }
  object General {
    @JvmField val ArrowDown: Icon = NamedIcon("general/arrowDown")
    @JvmField val BalloonError: Icon = NamedIcon("general/balloonError")
    @JvmField val ContextHelp: Icon = NamedIcon("general/contextHelp")
    @JvmField val InspectionsOK: Icon = NamedIcon("general/inspectionsOK")
    @JvmField val InspectionsPause: Icon = NamedIcon("general/inspectionsPause")
  }
}
