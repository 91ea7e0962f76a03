// Stand-in for the host platform: a text editor over a document.
package com.intellij.openapi.editor

interface Editor : com.intellij.openapi.util.UserDataHolder {
  val document: Document
  val settings: EditorSettings
  /** This stand-in's editors are never released. */
  val isDisposed: Boolean get() = false
}

class EditorSettings {
  var isUseSoftWraps: Boolean = false
}

/** A read-only editor, as the editor factory creates for a viewer. */
class EditorImpl(override val document: Document) : com.intellij.openapi.util.UserDataHolderBase(), Editor {
  override val settings: EditorSettings = EditorSettings()
}
