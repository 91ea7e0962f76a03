// Stand-in for the host platform: the toolbar button's look.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.ActionButtonComponent
import javax.swing.JComponent

/** The toolbar button's painting: a rounded hover/pressed background. */
open class ActionButtonLook {
  fun paintBackground(g: java.awt.Graphics, component: JComponent) {
    val state = (component as? ActionButtonComponent)?.getPopState() ?: ActionButtonComponent.NORMAL
    if (state == ActionButtonComponent.NORMAL) return
    g.color = if (state == ActionButtonComponent.PUSHED) java.awt.Color(0, 0, 0, 40) else java.awt.Color(0, 0, 0, 20)
    g.fillRoundRect(0, 0, component.width, component.height, 6, 6)
  }
  fun updateUI() {}

  companion object {
    @JvmField val SYSTEM_LOOK = ActionButtonLook()
  }
}
