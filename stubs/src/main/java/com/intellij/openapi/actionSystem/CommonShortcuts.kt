// Stand-in for the host platform: shortcuts many actions share.
package com.intellij.openapi.actionSystem

import java.awt.event.KeyEvent
import javax.swing.KeyStroke

object CommonShortcuts {
  @JvmField val ENTER: ShortcutSet = CustomShortcutSet(listOf(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0)))
  @JvmStatic fun getMoveUp(): ShortcutSet = CustomShortcutSet(listOf(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0)))
  @JvmStatic fun getMoveDown(): ShortcutSet = CustomShortcutSet(listOf(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0)))
}
