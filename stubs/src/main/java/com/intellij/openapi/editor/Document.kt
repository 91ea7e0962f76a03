// Stand-in for the host platform: an editable text.
package com.intellij.openapi.editor

interface Document {
  val text: String
  fun setText(text: CharSequence)
}

class DocumentImpl(text: CharSequence) : Document {
  override var text: String = text.toString()
    private set
  override fun setText(text: CharSequence) { this.text = text.toString() }
}
