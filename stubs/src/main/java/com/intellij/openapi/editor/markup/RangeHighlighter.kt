// Stand-in for the host platform: a highlighted range of a document's markup.
package com.intellij.openapi.editor.markup

import com.intellij.openapi.util.UserDataHolder

interface RangeHighlighter : UserDataHolder {
  val startOffset: Int
  val endOffset: Int
}
