// Stand-in for the host platform: focus requests through the AWT keyboard focus manager.
package com.intellij.openapi.wm

import java.awt.Component
import java.awt.KeyboardFocusManager

class IdeFocusManager private constructor() {
  val focusOwner: Component? get() = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner

  /** Moves the focus to the default component of the active window. */
  fun requestDefaultFocus(@Suppress("UNUSED_PARAMETER") forced: Boolean) {
    KeyboardFocusManager.getCurrentKeyboardFocusManager().activeWindow?.let { it.focusTraversalPolicy?.getDefaultComponent(it)?.requestFocusInWindow() }
  }

  companion object {
    private val instance = IdeFocusManager()
    @JvmStatic fun getGlobalInstance(): IdeFocusManager = instance
  }
}
