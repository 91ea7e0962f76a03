// Stand-in for the host platform: whether a screen reader is in use (the `ide.screen.reader` property).
package com.intellij.util.ui.accessibility

object ScreenReader {
  @JvmStatic fun isActive(): Boolean = System.getProperty("ide.screen.reader").toBoolean()
}
