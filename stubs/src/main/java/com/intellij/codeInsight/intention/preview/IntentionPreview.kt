// Stand-in for the host platform: an intention's preview.
package com.intellij.codeInsight.intention.preview


interface IntentionPreviewInfo {
  /** A preview given as HTML. */
  class Html(val content: String) : IntentionPreviewInfo
  /** A preview as the text of a file before and after. */
  class CustomDiff(val fileName: String, val originalText: String, val modifiedText: String) : IntentionPreviewInfo

  companion object {
    @JvmField val EMPTY: IntentionPreviewInfo = object : IntentionPreviewInfo { override fun toString() = "EMPTY" }
  }
}
