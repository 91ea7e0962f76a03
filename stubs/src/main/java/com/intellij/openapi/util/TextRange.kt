// Stand-in for the host platform: a range of text offsets [startOffset, endOffset).
package com.intellij.openapi.util

data class TextRange(val startOffset: Int, val endOffset: Int) {
  val length: Int get() = endOffset - startOffset
  fun substring(text: String): String = text.substring(startOffset, endOffset)
  fun contains(offset: Int): Boolean = offset in startOffset until endOffset
  override fun toString(): String = "($startOffset,$endOffset)"

  companion object {
    @JvmField val EMPTY_RANGE: TextRange = TextRange(0, 0)
    @JvmStatic fun create(startOffset: Int, endOffset: Int): TextRange = TextRange(startOffset, endOffset)
  }
}
