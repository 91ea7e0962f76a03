// Stand-in for the host platform: Swing helpers.
package com.intellij.util

import java.awt.Component
import javax.swing.SwingUtilities

object IJSwingUtilities {
  @JvmStatic fun updateComponentTreeUI(c: Component?) { if (c != null) SwingUtilities.updateComponentTreeUI(c) }
}
