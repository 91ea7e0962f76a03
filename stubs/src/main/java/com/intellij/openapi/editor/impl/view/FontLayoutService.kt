// Stand-in for the host platform: the service that measures editor text; replaceable.
package com.intellij.openapi.editor.impl.view

import java.awt.FontMetrics

open class FontLayoutService {
  open fun charWidth(fontMetrics: FontMetrics, c: Char): Int = fontMetrics.charWidth(c)

  companion object {
    @Volatile private var instance: FontLayoutService = FontLayoutService()
    @JvmStatic fun getInstance(): FontLayoutService = instance
    @JvmStatic fun setInstanceInternal(service: FontLayoutService) { instance = service }
  }
}
