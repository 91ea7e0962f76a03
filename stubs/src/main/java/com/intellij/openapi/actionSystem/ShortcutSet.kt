// Stand-in for the host platform: keyboard shortcuts.
package com.intellij.openapi.actionSystem

import javax.swing.KeyStroke

interface ShortcutSet {
  val keyStrokes: List<KeyStroke>
}

class CustomShortcutSet(override val keyStrokes: List<KeyStroke>) : ShortcutSet

/** Something that has a shortcut of its own. */
interface ShortcutProvider {
  val shortcut: ShortcutSet?
}
