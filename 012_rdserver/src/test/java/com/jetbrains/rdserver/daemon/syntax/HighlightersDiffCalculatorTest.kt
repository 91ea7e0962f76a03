/*
 * Checks calculateDiff on an old and a new highlighter iterator; the result pairs the values of
 * removed ranges with those of added ranges.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class HighlightersDiffCalculatorTest {
  /**
   * Iterator over fixed start, end and value triples; its attribute key is looked up in keys by
   * value, so every value must be A, B or C.
   */
  private class Ranges(private val items: List<Triple<Int, Int, String>>) : THighlighterIterator<String> {
    private var i = 0
    override val start get() = items[i].first
    override val end get() = items[i].second
    override val current get() = items[i].third
    override val textAttributesKeys get() = arrayOf(keys.getValue(items[i].third))
    override fun atEnd() = i >= items.size
    override fun advance() { i++ }
    override fun dispose() {}
  }

  private companion object {
    val keys = listOf("A", "B", "C").associateWith { TextAttributesKey.createTextAttributesKey(it, null) }
  }

  @Test
  fun `changed attributes give the old range as removed and the new one as added`() {
    // Range 9..12 keeps its offsets but changes from B to C, giving B removed and C added, while
    // the identical 0..5 A range shows up in neither list.
    val diff = calculateDiff(Ranges(listOf(Triple(0, 5, "A"), Triple(9, 12, "B"))), Ranges(listOf(Triple(0, 5, "A"), Triple(9, 12, "C"))))
    assertEquals(listOf("B") to listOf("C"), diff)
  }

  @Test
  fun `ranges present on one side only`() {
    val diff = calculateDiff(Ranges(listOf(Triple(0, 5, "A"))), Ranges(listOf(Triple(0, 5, "A"), Triple(7, 8, "B"))))
    assertEquals(emptyList<String>() to listOf("B"), diff)
  }
}
