// Stand-in for the host platform (remote UI model): combo boxes and tree grids the client shows.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList

/** A combo box: its items as controls and the selected index (-1: none). */
abstract class BeComboBoxBase : BeControl() {
  val values: ViewableList<BeControl> = ViewableList()
  val selectedIndex: IProperty<Int> = Property(-1)
  override val children: List<BeControl> get() = values
}

class BeComboBox : BeComboBoxBase()

/** A combo box whose text the user edits in [editor]. */
class BeEditorComboBox(val editor: BeControl) : BeComboBoxBase()

enum class BeScrollSettings { NONE, AUTOSCROLL_TO_SELECTION }

class BeTreeGridConfiguration {
  val autoScroll: IProperty<BeScrollSettings> = Property(BeScrollSettings.NONE)
}

/** A line of a tree grid, with its child lines. */
class BeTreeGridLine(val content: BeControl? = null) : BeControl() {
  val isSelected: IProperty<Boolean> = Property(false)
  override val children: MutableList<BeTreeGridLine> = ViewableList()
}

/** A tree grid; [fakeRoot]'s children are its top lines. */
class BeTreeGrid : BeControl() {
  val fakeRoot = BeTreeGridLine()
  val configuration = BeTreeGridConfiguration()
  override val children: List<BeControl> get() = fakeRoot.children
}
