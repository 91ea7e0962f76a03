// Stand-in for the host platform: theme colours and pixel scaling (scale factor from -Dsun.java2d.uiScale, default 1).
package com.intellij.util.ui

import java.awt.Color

object JBUI {
  @JvmStatic fun scale(value: Int): Int = Math.round(value * (System.getProperty("sun.java2d.uiScale")?.toFloatOrNull() ?: 1f))

  object CurrentTheme {
    object Validator {
      @JvmStatic fun warningBackgroundColor(): Color = Color(0xF5, 0xE6, 0xC4)
    }

    object StatusBar {
      object Widget {
        /** The names of the status-bar widget borders. */
        @JvmStatic fun borderName(): String = "StatusBar.Widget.border"
        @JvmStatic fun iconBorderName(): String = "StatusBar.Widget.iconBorder"
      }
    }

    object LicenseDialog {
      object LicenseServer {
        @JvmStatic fun getSeparatorColor(): Color = Color(0xD1, 0xD1, 0xD1)
      }
    }
  }
}
