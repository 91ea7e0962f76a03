// Stand-in for the host platform: action helpers and the presentation properties they use.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.util.Key

object ActionUtil {
  /** Actions shown inline next to an item. */
  @JvmField val INLINE_ACTIONS: Key<List<AnAction>> = Key.create("INLINE_ACTIONS")
}
