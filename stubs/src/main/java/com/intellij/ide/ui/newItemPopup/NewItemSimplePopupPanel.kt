// Stand-in for the host platform: the "new item" popup's panel (a name field over a list of kinds), and its apply action.
package com.intellij.ide.ui.newItemPopup

import com.intellij.util.Consumer
import java.awt.BorderLayout
import java.awt.event.InputEvent
import javax.swing.JPanel
import javax.swing.JTextField

open class NewItemSimplePopupPanel : JPanel(BorderLayout()) {
  val textField = JTextField()
  /** Run when the user applies the entered name. */
  var applyAction: Consumer<InputEvent?> = Consumer { }

  init { add(textField, BorderLayout.NORTH) }
}
