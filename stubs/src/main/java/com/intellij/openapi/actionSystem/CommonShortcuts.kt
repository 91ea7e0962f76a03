// Stand-in for the host platform: shortcuts many actions share.
package com.intellij.openapi.actionSystem

import java.awt.event.KeyEvent
import javax.swing.KeyStroke

object CommonShortcuts {
  @JvmField val ESCAPE: ShortcutSet = CustomShortcutSet(listOf(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)))
  @JvmField val ENTER: ShortcutSet = CustomShortcutSet(listOf(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0)))
  @JvmStatic fun getMoveUp(): ShortcutSet = CustomShortcutSet(listOf(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0)))
  @JvmStatic fun getMoveDown(): ShortcutSet = CustomShortcutSet(listOf(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0)))
}

object IdeActions {
  const val ACTION_EDIT_SOURCE = "EditSource"
}

object ActionPlaces {
  const val PROJECT_VIEW_POPUP = "ProjectViewPopup"
}
