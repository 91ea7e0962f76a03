// Stand-in for the host platform (generated rd model): popup menus shown by the client, their items and calls.
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RdRichText
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

enum class RdPopupMenuItemKind { ErrorFix, InspectionFix, Intention, Gutter, Notification, Other }

enum class RdPopupMenuItemPriority { TOP, HIGH, NORMAL, LOW, BOTTOM }

class RdCustomizableIntentionActionProperties(val isShowIcon: Boolean, val isSelectable: Boolean, val isShowSubmenu: Boolean, val tooltipText: String?)

open class RdPopupWindowContext
class RdDefaultPopupWindowContext : RdPopupWindowContext()

class RdPopupMenuModelItem(
  val id: Int, val icon: IconModel?, val selectedIcon: IconModel?, val text: RdRichText, val shortcut: RdRichText?,
  val actionId: String?, val description: String?, val tooltip: String?, val isSeparator: Boolean, val isEnabled: Boolean,
  val hasSubmenu: Boolean, val isSelected: Boolean, val children: List<RdPopupMenuModelItem>, val kind: RdPopupMenuItemKind,
  val priority: RdPopupMenuItemPriority?, val customProperties: RdCustomizableIntentionActionProperties?,
)

class RdPopupMenuModelItems(val items: List<RdPopupMenuModelItem>, val selectedIndex: Int, val version: Int)

/** An intention's preview for the client. */
sealed class RdIntentionPreviewInfo {
  class Html(val html: String) : RdIntentionPreviewInfo()
  class Diff(val fileName: String, val original: String, val modified: String) : RdIntentionPreviewInfo()
}

/** A submenu: its items, and the call that executes one by id. */
open class RdPopupSubmenuModel(val title: String?, val isSpeedSearchEnabled: Boolean, val isResizable: Boolean) {
  val items: IProperty<RdPopupMenuModelItems?> = Property(null)
  val executeItem: RdCall<Int, Boolean> = RdCall()
  val isPrepared: IProperty<Boolean> = Property(false)
}

/** The client's request to expand an item's submenu, answered by setting [submenu]. */
class RdPopupSubmenuRequest(val expandedItem: Int) {
  val submenu: IProperty<RdPopupSubmenuModel?> = Property(null)
}

class RdPopupMenuModel(
  val headerItems: List<RdPopupMenuModelItem>, val windowContext: RdPopupWindowContext, title: String?,
  isSpeedSearchEnabled: Boolean, isResizable: Boolean,
) : RdPopupSubmenuModel(title, isSpeedSearchEnabled, isResizable) {
  val previewItem: RdCall<Int, RdIntentionPreviewInfo?> = RdCall()
  val expandSubmenu: IProperty<RdPopupSubmenuRequest?> = Property(null)
}
