// Stand-in for the host platform (rd): shortcuts and double clicks the client reports for a control.
package com.jetbrains.rd.ui.bedsl

import com.intellij.openapi.actionSystem.ShortcutSet
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.util.stringPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Signal

/** Runs [action] when the client reports [shortcut] on this control (consumed there unless [consume] is false). */
fun <T : BeControl> T.withCustomShortcut(lifetime: Lifetime, shortcut: ShortcutSet, @Suppress("UNUSED_PARAMETER") consume: Boolean, action: () -> Unit): T = apply {
  for (key in shortcut.stringPresentation) shortcuts.getOrPut(key) { Signal() }.advise(lifetime) { action() }
}

fun <T : BeControl> T.withDoubleClick(lifetime: Lifetime, action: () -> Unit): T = apply { doubleClick.advise(lifetime) { action() } }
