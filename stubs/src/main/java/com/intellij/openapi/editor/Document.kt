// Stand-in for the host platform: an editable text.
package com.intellij.openapi.editor

interface Document {
  val text: String
  fun setText(text: CharSequence)
}
