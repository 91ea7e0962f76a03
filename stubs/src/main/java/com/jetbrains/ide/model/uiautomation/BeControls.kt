// Stand-in for the host platform (remote UI model): controls sent to the client, each with observable properties.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.ide.model.RdRichText
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableList
import javax.swing.Icon

enum class ValidationStates { validationPassed, validationWarning, validationError }
enum class ValidationStyle { Border, InnerBorder, Tooltip }
enum class ControlVisibility { Visible, Hidden, Collapsed }

class ValidationResult(val state: ValidationStates, val message: String? = null)

class BeMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)

abstract class BeBorder
class BeEmptyBorder : BeBorder()
class BeTitledBorder(val title: String?, val indent: Int, val outsideMargin: BeMargin) : BeBorder()

class BeSize(val width: Int, val height: Int)

open class BeControl {
  val enabled: IProperty<Boolean> = Property(true)
  val focusable: IProperty<Boolean> = Property(false)
  /** The id tests and the client know the control by ("" when none), and the data id it stands for, if any. */
  val controlId: IProperty<String> = Property("")
  val dataId: com.jetbrains.rd.util.reactive.IOptProperty<Any> = com.jetbrains.rd.util.reactive.OptProperty()
  val visible: IProperty<ControlVisibility> = Property(ControlVisibility.Visible)
  val tooltip: IProperty<String?> = Property(null)
  val margin: IProperty<BeMargin?> = Property(null)
  val border: IProperty<BeBorder?> = Property(null)
  val minSize: IProperty<BeSize?> = Property(null)
  val maxSize: IProperty<BeSize?> = Property(null)
  val preferredSize: IProperty<BeSize?> = Property(null)
  val validationResult: IProperty<ValidationResult> = Property(ValidationResult(ValidationStates.validationPassed))
  val validationStyle: IProperty<ValidationStyle> = Property(ValidationStyle.Border)
  /** Shortcuts the client reports back; each fires its signal. */
  val shortcuts: MutableMap<String, Signal<Unit>> = LinkedHashMap()
  val doubleClick = Signal<Unit>()

  /** The controls directly inside this one. */
  open val children: List<BeControl> get() = emptyList()
}

/** A control the client shows as the Lux window [luxId]. */
class BeLuxComponent(val luxId: Int) : BeControl()

abstract class BeAbstractText : BeControl() {
  /** The index of the mnemonic character in the text (-1: none). */
  val shortcutIndex: IProperty<Int> = Property(-1)
}
class BeLabel(val multiline: Boolean) : BeAbstractText() {
  val text: IProperty<String> = Property("")
}
class BeRichText(initial: RdRichText) : BeAbstractText() {
  val text: IProperty<RdRichText> = Property(initial)
}

class BeTextBox(val text: IProperty<String>) : BeControl()

class BeIcon : BeControl() {
  val icon: IProperty<Icon?> = Property(null)
}

/** A link; the client opens [url] when set, else it fires [clicked]. */
class BeLink(val text: IProperty<String>, val url: String? = null) : BeControl() {
  val clicked = Signal<Unit>()
}

enum class Orientation { Horizontal, Vertical }

class BeGrid(val orientation: Orientation) : BeControl() {
  val items: ViewableList<BeControl> = ViewableList()
  override val children: List<BeControl> get() = items
}
