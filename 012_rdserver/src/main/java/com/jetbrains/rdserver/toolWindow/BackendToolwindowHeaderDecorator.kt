package com.jetbrains.rdserver.toolWindow

import com.intellij.toolWindow.InternalDecoratorImpl
import java.awt.BorderLayout

/** The frame of a client's tool window: its content, with the header component (if any) above. */
class BackendToolwindowHeaderDecorator(val toolWindow: BackendToolWindow) : InternalDecoratorImpl() {
  init { layout = BorderLayout() }
}
