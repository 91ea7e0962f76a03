/*
 * Walks two highlighter iterators in step to find old highlighters to drop and new ones to add;
 * toList drains one iterator and then disposes it.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.platform.util.userData
import java.util.Arrays

internal var RangeHighlighter.textAttributesKeys: Array<TextAttributesKey>? by userData()

// Returns the items that were removed from `old` and the items that were added in `new`.
internal fun <TOld, TNew> calculateDiff(old: THighlighterIterator<TOld>, new: THighlighterIterator<TNew>): Pair<List<TOld>, List<TNew>> {
  val o = mutableListOf<TOld>()
  val n = mutableListOf<TNew>()

  while (!old.atEnd() || !new.atEnd()) {
    // An old highlighter that starts before the current new one has no match, so old [0,5] against
    // new [2,4] is removed.
    while (!old.atEnd() && (new.atEnd() || old.start < new.start)) {
      o.add(old.current)
      old.advance()
    }
    // A new highlighter that ends before the current old one is added.
    while (!new.atEnd() && (old.atEnd() || old.end > new.end)) {
      n.add(new.current)
      new.advance()
    }

    if (old.atEnd() || new.atEnd()) continue

    // A pair with equal ranges and keys is skipped. Any difference reports the pair as both
    // removed and added.
    if (old.start != new.start || old.end != new.end || !Arrays.equals(old.textAttributesKeys, new.textAttributesKeys)) {
      o.add(old.current)
      n.add(new.current)
    }

    new.advance()
    old.advance()
  }

  assert(old.atEnd() && new.atEnd())

  return o to n
}

internal fun <T> THighlighterIterator<T>.toList(): MutableList<T> {
  val result = mutableListOf<T>()
  try {
    while (!this.atEnd()) {
      result += this.current
      this.advance()
    }
  } finally {
    // Disposal runs even if reading an item throws.
    this.dispose()
  }

  return result
}
