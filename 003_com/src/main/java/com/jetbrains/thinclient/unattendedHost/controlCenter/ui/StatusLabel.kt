/*
 * A label whose colour follows one of three status kinds.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import java.awt.Color
import javax.swing.JLabel

/** The host's status: a coloured text. */
open class StatusLabel : JLabel() {
  enum class Kind(val color: Color) { Ok(Color(0x3B, 0x8F, 0x3B)), Warning(Color(0xC7, 0x8C, 0x00)), Error(Color(0xC7, 0x22, 0x2D)) }

  /**
   * Sets colour and text together, so the two always match after a call.
   */
  fun updateStatus(kind: Kind, status: String) {
    foreground = kind.color
    text = status
  }
}

