// Stand-in for the host platform (remote UI DSL): builders of controls and their decorations.
package com.jetbrains.rd.ui.bedsl.dsl

import com.intellij.icons.AllIcons
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeIcon
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.Orientation
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.rd.ide.model.RdRichText
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import javax.swing.Icon

class BeGridBuilder(val grid: BeGrid) {
  fun row(content: () -> BeControl) { grid.items.add(content()) }
}

fun horizontalGrid(init: BeGridBuilder.() -> Unit): BeGrid = BeGrid(Orientation.Horizontal).also { BeGridBuilder(it).init() }
fun verticalGrid(init: BeGridBuilder.() -> Unit): BeGrid = BeGrid(Orientation.Vertical).also { BeGridBuilder(it).init() }

/** Makes [element] the grid's only element. */
fun BeGrid.setElement(element: BeControl) {
  items.clear()
  items.add(element)
}

fun label(text: String): BeLabel = BeLabel(false).apply { this.text.set(text) }
fun richText(text: RdRichText): BeRichText = BeRichText(text)

/** An icon that follows [icon]. */
fun icon(lifetime: Lifetime, icon: IPropertyView<out Icon?>): BeIcon = BeIcon().apply {
  icon.advise(lifetime) { this.icon.set(it ?: AllIcons.General.BalloonError) }
}

/** A text box editing [property] itself. */
fun textBox(property: IProperty<String>, lifetime: Lifetime): BeTextBox = BeTextBox(property)

fun <T : BeControl> T.withMargin(margin: BeMargin): T = apply { this.margin.set(margin) }

/** Checks each text of the box with [rule] and publishes the result as its validation result. */
fun BeTextBox.withValidationRule(lifetime: Lifetime, rule: (String) -> ValidationCheckResult): BeTextBox = apply {
  text.advise(lifetime) { value ->
    val check = rule(value)
    validationResult.set(ValidationResult(check.states, check.message))
  }
}

fun <T : BeControl> T.withBorder(border: com.jetbrains.ide.model.uiautomation.BeBorder): T = apply { this.border.set(border) }

/** A combo box of [items] shown through [presentation], [selected] selected; the client's choice goes to [onSelected]. */
fun <T> combobox(
  lifetime: Lifetime, items: List<T>, selected: T, @Suppress("UNUSED_PARAMETER") id: String,
  onSelected: (T) -> Unit, presentation: (T) -> BeControl,
): com.jetbrains.ide.model.uiautomation.BeComboBox = com.jetbrains.ide.model.uiautomation.BeComboBox().apply {
  values.addAll(items.map(presentation))
  selectedIndex.set(items.indexOf(selected))
  selectedIndex.change.advise(lifetime) { index -> items.getOrNull(index)?.let(onSelected) }
}

fun <T : BeControl> T.withPreferredSize(width: Int, height: Int): T = apply { preferredSize.set(com.jetbrains.ide.model.uiautomation.BeSize(width, height)) }
fun <T : BeControl> T.withMaxSize(width: Int, height: Int): T = apply { maxSize.set(com.jetbrains.ide.model.uiautomation.BeSize(width, height)) }
fun <T : BeControl> T.withMinSize(width: Int, height: Int): T = apply { minSize.set(com.jetbrains.ide.model.uiautomation.BeSize(width, height)) }
