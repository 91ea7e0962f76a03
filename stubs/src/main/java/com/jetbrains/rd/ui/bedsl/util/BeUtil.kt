// Stand-in for the host platform (rd): scaled pixels back to unscaled ones for the client.
package com.jetbrains.rd.ui.bedsl.util

import com.intellij.util.ui.JBUI

object BeUtil {
  fun descale(value: Int): Int = Math.round(value * 100f / JBUI.scale(100))
}
