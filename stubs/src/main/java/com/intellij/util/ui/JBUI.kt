// Stand-in for the host platform: theme colours and pixel scaling (scale factor from -Dsun.java2d.uiScale, default 1).
package com.intellij.util.ui

import java.awt.Color

/**
 * Colours, dropdown insets and the hover arc are fixed values here, while the platform takes them
 * from the current theme, so changing the look and feel leaves them unchanged.
 */
object JBUI {
  @JvmStatic fun scale(value: Int): Int = Math.round(value * (System.getProperty("sun.java2d.uiScale")?.toFloatOrNull() ?: 1f))
  object Panels {
    @JvmStatic fun simplePanel(center: java.awt.Component): javax.swing.JPanel = javax.swing.JPanel(java.awt.BorderLayout()).apply { add(center, java.awt.BorderLayout.CENTER) }
  }

  object Borders {
    @JvmStatic fun emptyTop(top: Int): javax.swing.border.Border = javax.swing.BorderFactory.createEmptyBorder(scale(top), 0, 0, 0)
    @JvmStatic fun customLine(color: Color): javax.swing.border.Border = javax.swing.BorderFactory.createLineBorder(color, scale(1))
    @JvmStatic fun customLine(color: Color, top: Int, left: Int, bottom: Int, right: Int): javax.swing.border.Border =
      javax.swing.BorderFactory.createMatteBorder(scale(top), scale(left), scale(bottom), scale(right), color)
    @JvmStatic fun emptyRight(right: Int): javax.swing.border.Border = javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, scale(right))
    @JvmStatic fun compound(outside: javax.swing.border.Border, inside: javax.swing.border.Border): javax.swing.border.Border =
      javax.swing.BorderFactory.createCompoundBorder(outside, inside)
  }

  /** A scaled size. */
  class JBValue(private val value: Int) {
    val float: Float get() = scale(value).toFloat()
  }

  object Fonts {
    @JvmStatic fun smallFont(): java.awt.Font = (javax.swing.UIManager.getFont("Label.font") ?: java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 13)).deriveFont(11f)
  }

  object CurrentTheme {
    object MainToolbar {
      object Button {
        @JvmStatic fun hoverArc(): JBValue = JBValue(10)
      }
      object Dropdown {
        @JvmStatic fun borderInsets(): java.awt.Insets = java.awt.Insets(scale(3), scale(6), scale(3), scale(6))
      }
    }

    object Validator {
      @JvmStatic fun warningBackgroundColor(): Color = Color(0xF5, 0xE6, 0xC4)
      @JvmStatic fun errorBackgroundColor(): Color = Color(0xF5, 0xC6, 0xC6)
      @JvmStatic fun errorBorderColor(): Color = Color(0xE5, 0x39, 0x35)
    }

    object StatusBar {
      object Widget {
        /** The names of the status-bar widget borders. */
        @JvmStatic fun borderName(): String = "StatusBar.Widget.border"
        @JvmStatic fun iconBorderName(): String = "StatusBar.Widget.iconBorder"
      }
    }

    object LicenseDialog {
      @JvmStatic fun getSeparatorColor(): Color = Color(0xD1, 0xD1, 0xD1)
      object LicenseServer {
        @JvmStatic fun getSeparatorColor(): Color = Color(0xD1, 0xD1, 0xD1)
      }
    }
  }
}
