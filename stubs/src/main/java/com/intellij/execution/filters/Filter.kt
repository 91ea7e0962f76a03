// Stand-in for the host platform: console filters that find highlights and hyperlinks in output lines.
package com.intellij.execution.filters

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

interface HyperlinkInfo {
  fun navigate(project: Project)
  fun includeInOccurenceNavigation(): Boolean = true
}

interface Filter {
  class ResultItem(
    val highlightStartOffset: Int,
    val highlightEndOffset: Int,
    val hyperlinkInfo: HyperlinkInfo?,
    val highlightAttributes: TextAttributes? = null,
    val followedHyperlinkAttributes: TextAttributes? = null,
  )

  class Result(val resultItems: List<ResultItem>)

  /** [entireLength]: the offset just past [line] in the whole text. */
  fun applyFilter(line: String, entireLength: Int): Result?
  fun shouldRunHeavy(): Boolean = false
  fun applyHeavyFilter(document: Document, startOffset: Int, endOffset: Int, consumer: (Result) -> Unit) {}
}

/** Runs every filter on a line and joins their results. */
class CompositeFilter(@Suppress("unused") private val project: Project, private val filters: List<Filter>) : Filter {
  override fun applyFilter(line: String, entireLength: Int): Filter.Result? =
    filters.mapNotNull { it.applyFilter(line, entireLength) }.takeIf { it.isNotEmpty() }?.let { results -> Filter.Result(results.flatMap { it.resultItems }) }

  override fun shouldRunHeavy(): Boolean = filters.any { it.shouldRunHeavy() }

  override fun applyHeavyFilter(document: Document, startOffset: Int, endOffset: Int, consumer: (Filter.Result) -> Unit) =
    filters.filter { it.shouldRunHeavy() }.forEach { it.applyHeavyFilter(document, startOffset, endOffset, consumer) }
}

interface ConsoleFilterProvider {
  fun getDefaultFilters(project: Project): Array<Filter>

  companion object {
    @JvmField val FILTER_PROVIDERS: ExtensionPointName<ConsoleFilterProvider> = ExtensionPointName.create("com.intellij.consoleFilterProvider")
  }
}
