// Stand-in for the host platform: the main toolbar's button background in a pop state.
package com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar

import com.intellij.openapi.actionSystem.ActionButtonComponent
import java.awt.Color
import javax.swing.JComponent

fun getHeaderBackgroundColor(component: JComponent, state: Int): Color {
  val base = component.background ?: Color.WHITE
  return if (state == ActionButtonComponent.PUSHED) base.darker() else base.brighter()
}
