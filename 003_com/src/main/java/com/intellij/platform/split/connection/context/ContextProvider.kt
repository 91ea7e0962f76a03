package com.intellij.platform.split.connection.context

import java.awt.KeyboardFocusManager
import java.awt.Window

/** The UI context a request arrives in: the window the user is in, if any. */
class ContextProvider {
  class Context(private val window: Window?) {
    fun owner(): Window? = window
  }

  fun current(): Context = Context(KeyboardFocusManager.getCurrentKeyboardFocusManager().activeWindow)

  companion object {
    val instance = ContextProvider()
  }
}
