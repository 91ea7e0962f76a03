package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey

/** Walks highlighted ranges in the order of their start offsets. */
internal interface THighlighterIterator<T> {
  val start: Int
  val end: Int
  val current: T
  val textAttributesKeys: Array<TextAttributesKey>?
  fun atEnd(): Boolean
  fun advance()
  fun dispose()
}
