// Stand-in for the host platform: in-place rename, with whether its balloon shows without a UI.
package com.intellij.refactoring.rename.inplace

object InplaceRefactoring {
  @Volatile var showBalloonInHeadlessMode: Boolean = false
    private set

  @JvmStatic fun setShowBalloonInHeadlessMode(show: Boolean) { showBalloonInHeadlessMode = show }
}
