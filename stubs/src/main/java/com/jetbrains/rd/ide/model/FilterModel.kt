// Stand-in for the host platform (generated rd model): console filters the client asks the host to run, and their results.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdTaskCall
import com.jetbrains.rd.util.reactive.Signal

enum class FilterKind { Console, StackTrace, All }

/** A highlighting style as the client knows it. */
data class TextAttributesKeyModel(val externalName: String)

/** How the client draws a highlighter: layer and colours. */
data class HighlighterPropertiesModel(val layer: Int, val foreground: Int?, val fontType: Int)

sealed class FilterHighlighterModelBase {
  abstract val attributesKey: TextAttributesKeyModel
  abstract val id: Long
}

data class FilterHighlighterModel(override val attributesKey: TextAttributesKeyModel, override val id: Long,
                                  val properties: HighlighterPropertiesModel?, val start: Int, val end: Int) : FilterHighlighterModelBase()

data class FilterHyperlinkModel(val isSearchable: Boolean, override val attributesKey: TextAttributesKeyModel, override val id: Long,
                                val properties: HighlighterPropertiesModel?, val start: Int, val end: Int) : FilterHighlighterModelBase()

class FilterContextModel(val text: String, val filterKind: FilterKind)
class FilterNavigationContextModel(val text: String, val filterKind: FilterKind, val hyperlink: FilterHyperlinkModel)

class FilterProviderModel {
  val applyFilter = RdTaskCall<FilterContextModel, List<FilterHighlighterModelBase>>()
  val navigate = Signal<FilterNavigationContextModel>()
}

val Solution.filterProviderModel: FilterProviderModel get() = getOrCreateExtension(FilterProviderModel::class) { FilterProviderModel() }
