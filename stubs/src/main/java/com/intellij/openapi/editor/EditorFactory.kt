// Stand-in for the host platform: the editor factory; its editors paint nothing here, so a refresh has nothing to repaint.
package com.intellij.openapi.editor

class EditorFactory private constructor() {
  fun refreshAllEditors() {}

  companion object {
    private val instance = EditorFactory()
    @JvmStatic fun getInstance(): EditorFactory = instance
  }
}
