// Stand-in for the host platform: the Swing component that paints an editor (nothing while painting is suppressed).
package com.intellij.openapi.editor.impl

import java.awt.Graphics
import javax.swing.JComponent

typealias EditorImpl = com.intellij.openapi.editor.EditorImpl

class EditorComponentImpl(val editor: EditorImpl) : JComponent() {
  override fun paintComponent(g: Graphics) { if (!editor.isPaintingSuppressed) super.paintComponent(g) }
}
