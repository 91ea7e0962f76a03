// Stand-in for the host platform: the editor hints (this stand-in shows none).
package com.intellij.codeInsight.hint

class HintManager {
  fun hideAllHints() {}

  companion object {
    @JvmStatic fun getInstance(): HintManager = com.intellij.openapi.components.service()
  }
}
