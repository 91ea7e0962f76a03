// Stand-in for the host platform: toolbars, toolbar buttons and their look, and action runs with callbacks.
package com.intellij.openapi.actionSystem

import java.awt.Component
import java.awt.Dimension

/** A component of a toolbar that shows an action as a button with pressed/hovered states. */
interface ActionButtonComponent {
  fun getPopState(): Int

  companion object {
    const val NORMAL = 0
    const val POPPED = 1
    const val PUSHED = -1
    const val SELECTED = 2
  }
}

/** A toolbar of actions. */
interface ActionToolbar {
  /** Updates the toolbar's actions later on the UI thread. */
  fun updateActionsAsync() {}

  companion object {
    @JvmField val DEFAULT_MINIMUM_BUTTON_SIZE: Dimension = Dimension(22, 22)
    @JvmStatic fun findToolbarBy(component: Component): ActionToolbar? = generateSequence(component) { it.parent }.firstOrNull { it is ActionToolbar } as ActionToolbar?
  }
}

