// Stand-in for the host platform (rd): shortcuts as text for the client.
package com.jetbrains.rd.ui.util

import com.intellij.openapi.actionSystem.ShortcutSet
import java.awt.event.KeyEvent

/** Each key stroke as text, e.g. "Ctrl+Shift+A". */
val ShortcutSet.stringPresentation: List<String>
  get() = keyStrokes.map { stroke ->
    val modifiers = KeyEvent.getModifiersExText(stroke.modifiers)
    (if (modifiers.isEmpty()) "" else "$modifiers+") + KeyEvent.getKeyText(stroke.keyCode)
  }
