// Stand-in for the host platform: the new-UI switch, icons and restart arguments.
package com.intellij.ui

object NewUiValue {
  private var enabled = true
  @JvmStatic fun isEnabled(): Boolean = enabled
  @JvmStatic fun overrideNewUiForOneRemDevSession(value: Boolean) { enabled = value }
}

object ExperimentalUI {
  @JvmStatic fun isNewUI(): Boolean = NewUiValue.isEnabled()
}

object IconManager {
  var isActivated: Boolean = false
    private set
  @JvmStatic fun activate(@Suppress("UNUSED_PARAMETER") provider: Any?) { isActivated = true }
}
