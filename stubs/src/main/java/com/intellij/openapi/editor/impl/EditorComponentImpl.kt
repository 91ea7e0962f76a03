// Stand-in for the host platform: the Swing component that paints an editor.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Editor
import javax.swing.JComponent

class EditorComponentImpl(val editor: Editor) : JComponent()
