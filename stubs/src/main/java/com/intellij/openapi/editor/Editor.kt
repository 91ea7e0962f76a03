// Stand-in for the host platform: a text editor over a document.
package com.intellij.openapi.editor

interface Editor : com.intellij.openapi.util.UserDataHolder {
  val document: Document
  val settings: EditorSettings
  /** This stand-in's editors are never released. */
  val isDisposed: Boolean get() = false
  val editorKind: EditorKind
  /** The Swing component that paints the editor. */
  val component: javax.swing.JComponent
}

enum class EditorKind { UNTYPED, MAIN_EDITOR, CONSOLE, PREVIEW, DIFF }

class EditorSettings {
  var isUseSoftWraps: Boolean = false
}

/** A read-only editor, as the editor factory creates for a viewer. */
class EditorImpl(override val document: Document, override val editorKind: EditorKind = EditorKind.MAIN_EDITOR) : com.intellij.openapi.util.UserDataHolderBase(), Editor {
  override val settings: EditorSettings = EditorSettings()
  override val component: com.intellij.openapi.editor.impl.EditorComponentImpl by lazy { com.intellij.openapi.editor.impl.EditorComponentImpl(this) }
  val scrollPane: javax.swing.JScrollPane by lazy { javax.swing.JScrollPane(component) }
  /** While set, the editor component paints nothing. */
  var isPaintingSuppressed: Boolean = false
    private set

  fun suppressPainting(suppress: Boolean) { isPaintingSuppressed = suppress; component.repaint() }
}
