// Stand-in for the host platform: the panel around a tool window's content, with an optional header component.
package com.intellij.toolWindow

import javax.swing.JComponent
import javax.swing.JPanel

abstract class InternalDecorator : JPanel()

open class InternalDecoratorImpl : InternalDecorator() {
  var headerComponent: JComponent? = null
}
