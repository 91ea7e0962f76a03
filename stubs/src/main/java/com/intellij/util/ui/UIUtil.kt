// Stand-in for the host platform: UI helpers.
package com.intellij.util.ui

import javax.swing.SwingUtilities

object UIUtil {
  /** Marks the mnemonic character in a text. */
  const val MNEMONIC: Char = '\u001B'

  @JvmStatic fun getDisplayMnemonicIndex(text: String): Int = text.indexOf(MNEMONIC)
  @JvmStatic fun removeMnemonic(text: String): String = text.replace(MNEMONIC.toString(), "")

  @JvmStatic fun invokeAndWaitIfNeeded(runnable: Runnable) =
    if (SwingUtilities.isEventDispatchThread()) runnable.run() else SwingUtilities.invokeAndWait(runnable)
}
