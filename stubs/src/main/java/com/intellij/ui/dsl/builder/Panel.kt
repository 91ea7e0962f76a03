// Stand-in for the host platform: the UI DSL. Rows of components laid out top to bottom; bound values are read into the
// components when built and written back by DialogPanel.apply().
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import java.awt.FlowLayout
import java.awt.event.ActionEvent
import javax.swing.BoxLayout
import javax.swing.ButtonGroup
import javax.swing.Icon
import javax.swing.JButton
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JRadioButton
import javax.swing.JToggleButton
import kotlin.reflect.KMutableProperty0

enum class AlignX { LEFT, CENTER, RIGHT, FILL }
enum class RightGap { SMALL, COLUMNS }
enum class TopGap { SMALL, MEDIUM }

open class IntelliJSpacingConfiguration {
  open val verticalComponentGap: Int = 6
}

interface MutableProperty<T> {
  fun get(): T
  fun set(value: T)
}

fun <T> KMutableProperty0<T>.toMutableProperty(): MutableProperty<T> = object : MutableProperty<T> {
  override fun get(): T = this@toMutableProperty.get()
  override fun set(value: T) = this@toMutableProperty.set(value)
}

fun <T : Any> KMutableProperty0<T>.toNullableProperty(): MutableProperty<T?> = object : MutableProperty<T?> {
  override fun get(): T? = this@toNullableProperty.get()
  override fun set(value: T?) { if (value != null) this@toNullableProperty.set(value) }
}

fun panel(init: Panel.() -> Unit): DialogPanel = DialogPanel().also { Panel(it, it).init() }

class Panel internal constructor(private val dialogPanel: DialogPanel, internal val container: JPanel) {
  internal var group: ButtonsGroup? = null

  init { container.layout = BoxLayout(container, BoxLayout.Y_AXIS) }

  fun row(label: String? = null, init: Row.() -> Unit): Row {
    val row = Row(dialogPanel, this)
    if (label != null) row.component.add(JLabel(label))
    container.add(row.component)
    row.init()
    return row
  }

  fun panel(init: Panel.() -> Unit): Panel = Panel(dialogPanel, JPanel()).also { container.add(it.container); it.group = group; it.init() }

  /**
   * The spacing is ignored in this stub and init just runs; the platform applies that spacing to
   * the rows built in init.
   */
  fun customizeSpacingConfiguration(@Suppress("UNUSED_PARAMETER") spacing: IntelliJSpacingConfiguration, init: Panel.() -> Unit) = init()

  fun buttonsGroup(title: String? = null, init: Panel.() -> Unit): ButtonsGroup {
    if (!title.isNullOrEmpty()) container.add(JLabel(title))
    val group = ButtonsGroup(dialogPanel)
    val previous = this.group
    this.group = group
    init()
    this.group = previous
    return group
  }
}

class ButtonsGroup internal constructor(private val dialogPanel: DialogPanel) {
  private val buttons = ButtonGroup()
  internal val values = ArrayList<Pair<JRadioButton, Any?>>()

  internal fun add(button: JRadioButton, value: Any?) { buttons.add(button); values += button to value }

  fun <T> bind(property: MutableProperty<T>, @Suppress("UNUSED_PARAMETER") type: Class<T>): ButtonsGroup {
    values.firstOrNull { it.second == property.get() }?.first?.isSelected = true
    @Suppress("UNCHECKED_CAST")
    dialogPanel.onApply { values.firstOrNull { it.first.isSelected }?.let { property.set(it.second as T) } }
    return this
  }
}

class Row internal constructor(private val dialogPanel: DialogPanel, private val parent: Panel) {
  val component = JPanel(FlowLayout(FlowLayout.LEFT))

  private fun <T : JComponent> cell(c: T): Cell<T> { component.add(c); return Cell(c, dialogPanel) }

  fun label(text: String): Cell<JLabel> = cell(JLabel(text))
  /**
   * A plain label here; the platform shows a comment in a smaller, greyed font.
   */
  fun comment(text: String): Cell<JLabel> = cell(JLabel(text))
  fun icon(icon: Icon): Cell<JLabel> = cell(JLabel(icon))
  fun radioButton(text: String, value: Any? = null): Cell<JRadioButton> = cell(JRadioButton(text)).also { parent.group?.add(it.component, value) }
  fun textFieldWithBrowseButton(@Suppress("UNUSED_PARAMETER") browseDialogTitle: String? = null): Cell<TextFieldWithBrowseButton> = cell(TextFieldWithBrowseButton())
  fun <T> comboBox(items: Collection<T>): Cell<JComboBox<T>> = cell(JComboBox<T>().also { box -> items.forEach { box.addItem(it) } })
  fun link(text: String, action: (ActionEvent) -> Unit): Cell<JButton> = cell(JButton(text).also { b -> b.addActionListener { action(it) } })
  /**
   * The gap is ignored here; the platform adds space above the row.
   */
  fun topGap(@Suppress("UNUSED_PARAMETER") gap: TopGap): Row = this
}

class Cell<T : JComponent> internal constructor(val component: T, internal val dialogPanel: DialogPanel) {
  /**
   * Gap, and alignment below, are ignored in this stub; the platform sets the cell's right gap and
   * horizontal alignment.
   */
  fun gap(@Suppress("UNUSED_PARAMETER") gap: RightGap): Cell<T> = this
  fun align(@Suppress("UNUSED_PARAMETER") align: AlignX): Cell<T> = this
  fun applyToComponent(task: T.() -> Unit): Cell<T> { component.task(); return this }
  fun validationOnApply(validation: (T) -> ValidationInfo?): Cell<T> { dialogPanel.validations += { validation(component) }; return this }
  /**
   * Only a TextFieldWithBrowseButton's text is listened to here; the platform also reports changes
   * of other component kinds.
   */
  fun onChanged(listener: (T) -> Unit): Cell<T> {
    (component as? TextFieldWithBrowseButton)?.textField?.document?.addDocumentListener(object : javax.swing.event.DocumentListener {
      override fun insertUpdate(e: javax.swing.event.DocumentEvent) = listener(component)
      override fun removeUpdate(e: javax.swing.event.DocumentEvent) = listener(component)
      override fun changedUpdate(e: javax.swing.event.DocumentEvent) = listener(component)
    })
    return this
  }
}

fun <T : JToggleButton> Cell<T>.selected(value: Boolean): Cell<T> { component.isSelected = value; return this }

fun Cell<TextFieldWithBrowseButton>.bindText(property: KMutableProperty0<String>): Cell<TextFieldWithBrowseButton> {
  component.text = property.get()
  dialogPanel.onApply { property.set(component.text) }
  return this
}

fun <T> Cell<JComboBox<T>>.bindItem(property: MutableProperty<T?>): Cell<JComboBox<T>> {
  component.selectedItem = property.get()
  @Suppress("UNCHECKED_CAST")
  dialogPanel.onApply { property.set(component.selectedItem as T?) }
  return this
}
