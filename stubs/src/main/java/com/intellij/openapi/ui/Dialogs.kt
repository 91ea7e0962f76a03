// Stand-in for the host platform: dialogs. A dialog is shown modally; in a headless run it is cancelled at once.
package com.intellij.openapi.ui

import com.intellij.ui.components.JBTextField
import java.awt.BorderLayout
import java.awt.GraphicsEnvironment
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel

class ValidationInfo(val message: String)

/** A panel whose bound values are written back by [apply], after its validations pass. */
open class DialogPanel : JPanel() {
  internal val validations = ArrayList<() -> ValidationInfo?>()
  private val applyCallbacks = ArrayList<() -> Unit>()

  fun onApply(callback: () -> Unit) { applyCallbacks += callback }
  fun validateAll(): List<ValidationInfo> = validations.mapNotNull { it() }
  fun apply() = applyCallbacks.forEach { it() }
}

/** A text field with a browse button. */
class TextFieldWithBrowseButton : JPanel(BorderLayout()) {
  val textField = JBTextField()
  var text: String
    get() = textField.text
    set(value) { textField.text = value }

  init { add(textField, BorderLayout.CENTER); add(JButton("..."), BorderLayout.EAST) }
}

open class DialogBuilder {
  /** A dialog button's action. */
  inner class ActionDescriptor(internal val exitCode: Int) {
    internal var text: String = ""
    fun setText(text: String) { this.text = text }
  }

  private var center: JComponent? = null
  private var title: String = ""
  private val actions = ArrayList<ActionDescriptor>()

  fun setCenterPanel(panel: JComponent) { center = panel }
  fun setTitle(title: String) { this.title = title }
  fun addOkAction(): ActionDescriptor = ActionDescriptor(DialogWrapper.OK_EXIT_CODE).also { actions += it }
  fun addCancelAction(): ActionDescriptor = ActionDescriptor(DialogWrapper.CANCEL_EXIT_CODE).also { actions += it }

  fun show(): Int {
    if (GraphicsEnvironment.isHeadless()) return DialogWrapper.CANCEL_EXIT_CODE
    var exitCode = DialogWrapper.CANCEL_EXIT_CODE
    val dialog = JDialog(null as java.awt.Frame?, title, true)
    val buttons = JPanel()
    for (action in actions) buttons.add(JButton(action.text).also { it.addActionListener { exitCode = action.exitCode; dialog.dispose() } })
    center?.let { dialog.contentPane.add(it, BorderLayout.CENTER) }
    dialog.contentPane.add(buttons, BorderLayout.SOUTH)
    dialog.pack()
    dialog.isVisible = true
    return exitCode
  }
}
