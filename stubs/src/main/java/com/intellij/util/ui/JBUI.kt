// Stand-in for the host platform: theme colours.
package com.intellij.util.ui

import java.awt.Color

object JBUI {
  object CurrentTheme {
    object Validator {
      @JvmStatic fun warningBackgroundColor(): Color = Color(0xF5, 0xE6, 0xC4)
    }
  }
}
