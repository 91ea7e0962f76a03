/*
 * Runs the project's stack-trace and console filters over console text sent by a remote client,
 * and turns each match into a highlighter or hyperlink model for that client. Binding happens
 * once, on the UI thread, when the service starts. applyFilter answers with a task that a
 * background read action fills, and it gives each result an id from a shared counter. When the
 * client follows a link, navigate runs the same filters on the same text again, rebuilds each
 * model with the link's id and navigates to the first item whose model equals the one that was
 * sent, so both handlers depend on the filters giving the same results for the same text.
 */
package com.jetbrains.rdserver.filters

import com.intellij.execution.filters.CompositeFilter
import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.filters.Filter.ResultItem
import com.intellij.execution.impl.EditorHyperlinkSupport
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.runAndLogException
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.unscramble.AnalyzeStacktraceUtil
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.FilterHighlighterModel
import com.jetbrains.rd.ide.model.FilterHighlighterModelBase
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.daemon.BackendHighlighterRegistrationsHost
import com.jetbrains.rdserver.daemon.toModel

/**
 * One instance serves one client project session, and its handlers stay subscribed only while
 * serviceLifetime is alive.
 */
class BackendConsoleFilterHost(private val session: ClientProjectSession) : LifetimedService() {
  init {
    serviceLifetime.launchOnUi {
      bindWithModel()
    }
  }

  internal fun bindWithModel() {
    val filterModel = session.protocolModel.filterProviderModel
    // Nothing is cached between calls, so the hyperlink is matched by computing the items again
    // from the text that the client sends back.
    filterModel.navigate.advise(serviceLifetime) { context ->
      ReadAction.nonBlocking<ResultItem?> {
        val items = calculateItems(context.text, context.filterKind)
        // A rebuilt model equals the received one only when its kind, key, properties and offsets
        // match, because the id is copied from the hyperlink itself.
        items.firstOrNull { it.createModel(context.hyperlink.id) == context.hyperlink }
      }
        .expireWhen { serviceLifetime.isNotAlive }
        .withDocumentsCommitted(session.project)
        .finishOnUiThread(ModalityState.any()) { resultItem ->
          resultItem?.hyperlinkInfo?.apply {
            navigate(session.project)
          }
        }
        .submit(AppExecutorUtil.getAppExecutorService())
    }

    // The handler returns the task at once, and the client gets the list later, when the
    // background read action calls task.set.
    filterModel.applyFilter.set { _, context ->
      val task = RdTask<List<FilterHighlighterModelBase>>()
      ReadAction.nonBlocking(Runnable {
        // runAndLogException logs a failing filter and yields null, so the client still gets an
        // empty list rather than an error.
        val array = LOG.runAndLogException {
          calculateItems(context.text, context.filterKind)
            .mapNotNull {
              // Each item takes the next value of idCounter, even when its model is then dropped,
              // so ids grow across calls but can have gaps.
              val model = it.createModel(idCounter++)
              if (model == null)
                null
              else model
            }
        } ?: emptyList()
        task.set(array)
      })
        .expireWhen { serviceLifetime.isNotAlive }
        .withDocumentsCommitted(session.project)
        .submit(AppExecutorUtil.getAppExecutorService())

      task
    }
  }

  private fun calculateItems(text: String, filterKind: FilterKind): List<ResultItem> {
    // The text is wrapped in a read-only in-memory document so that line offsets can be computed;
    // it is never attached to a file.
    val document = DocumentImpl(text, true).apply { setReadOnly(true) }
    val filter = createFilter(filterKind)
    val items = mutableListOf<ResultItem>()
    for (i in 0 until document.lineCount) {
      val startOffset = document.getLineStartOffset(i)
      val line = EditorHyperlinkSupport.getLineText(document, i, true)

      // The second argument is the document offset where the line ends, which lets the filters
      // report offsets relative to the whole text; for example, a line that starts at 10 and is 5
      // characters long is passed 15. Lines the filter doesn't match return null and are skipped.
      val filterResult = filter.applyFilter(line, startOffset + line.length) ?: continue
      items.addAll(filterResult.resultItems)
    }

    // Items from heavy filters are appended after all the per-line items, through the callback.
    if (filter.shouldRunHeavy()) {
      val startOffset = 0
      val endOffset = 0
      filter.applyHeavyFilter(document, startOffset, endOffset) { highlight ->
        items.addAll(highlight.resultItems)
      }
    }
    return items
  }

  private fun createFilter(filterKind: FilterKind): CompositeFilter {
    val project = session.project
    // FilterKind.All turns on both groups, while any other kind leaves a group empty; stack-trace
    // filters come before console filters in the composite.
    val stackTraceFilters = if (filterKind == FilterKind.StackTrace || filterKind == FilterKind.All) {
      AnalyzeStacktraceUtil.EP_NAME.getExtensions(project)
    }
    else {
      emptyList()
    }

    val consoleFilters = if (filterKind == FilterKind.Console || filterKind == FilterKind.All) {
      mutableListOf<Filter>().also {
        // Every registered provider adds its default filters for this project, in the order the
        // extension list gives.
        for (provider in ConsoleFilterProvider.FILTER_PROVIDERS.extensionList) {
          it.addAll(provider.getDefaultFilters(project).toList())
        }
      }
    }
    else {
      emptyList()
    }

    return CompositeFilter(project, stackTraceFilters + consoleFilters)
  }

  private fun ResultItem.createModel(id: Long): FilterHighlighterModelBase? {
    val scheme = EditorColorsManager.getInstance().globalScheme
    // If followed-link attributes are present, the followed-hyperlink key is used no matter what
    // the highlight attributes are; otherwise the key is looked up by matching the attributes
    // against the global scheme.
    val keyCandidate = if (followedHyperlinkAttributes != null)
      CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES
    else
      tryRecoverKey(scheme, highlightAttributes)

    val hyperlink = hyperlinkInfo
    if (hyperlink == null) {
      // An item with no link and no matching key can't be shown by the client, so its attributes
      // are logged and the item is dropped.
      if (keyCandidate == null) {
        LOG.warn(decodeString(-2058323280 - 1048, -2058323280 - -321, 73385869569571L.toInt()) + highlightAttributes)
        return null
      }
      return FilterHighlighterModel(
        keyCandidate.toModel(),
        id,
        BackendHighlighterRegistrationsHost.createDefaultProperties(keyCandidate),
        highlightStartOffset,
        highlightEndOffset,
      )
    }

    val isSearchable = hyperlink.includeInOccurenceNavigation()
    // Links whose attributes match no registered key fall back to the plain hyperlink key.
    val foundKey = keyCandidate ?: CodeInsightColors.HYPERLINK_ATTRIBUTES

    return FilterHyperlinkModel(
      isSearchable,
      foundKey.toModel(),
      id,
      BackendHighlighterRegistrationsHost.createDefaultProperties(foundKey),
      highlightStartOffset,
      highlightEndOffset,
    )
  }

  companion object {
    private val LOG = logger<BackendConsoleFilterHost>()

    private val decodeTable = intArrayOf(46, 44, 24, 240, 211, 127, 67, 210, 9, 88, 164, 155, 181, 243, 27, 21, 254, 218, 60, 195, 93, 70, 148, 113, 53, 26, 166, 45, 81, 144, 249, 117, 230, 121, 59, 3, 86, 208, 147, 237, 163, 90, 213, 54, 20, 36, 186, 105, 168, 42, 19, 57, 160, 119, 95,
                                         250, 209, 194, 118, 135, 17, 14, 102, 140, 61, 106, 123, 16, 220, 134, 232, 216, 96, 178, 138, 71, 247, 242, 94, 74, 124, 217, 18, 214, 162, 37, 133, 132, 69, 137, 25, 33, 219, 215, 203, 130, 0, 187, 149, 204, 48, 175, 161, 50,
                                         77, 83, 197, 154, 225, 139, 39, 120, 22, 156, 201, 199, 173, 23, 159, 129, 110, 245, 171, 157, 205, 136, 1, 224, 235, 63, 229, 76, 114, 206, 233, 174, 151, 43, 167, 212, 4, 111, 10, 98, 30, 56, 78, 65, 165, 128, 66, 92, 200, 248, 177,
                                         125, 31, 238, 35, 180, 231, 198, 15, 115, 150, 131, 5, 97, 47, 191, 244, 146, 85, 227, 221, 79, 253, 73, 68, 51, 192, 64, 236, 55, 91, 84, 176, 239, 143, 99, 108, 101, 58, 32, 49, 100, 141, 7, 169, 226, 145, 241, 11, 126, 158,
                                         6, 246, 179, 183, 152, 29, 122, 202, 207, 40, 28, 104, 62, 255, 112, 75, 38, 153, 13, 109, 170, 87, 34, 228, 107, 172, 12, 82, 142, 188, 223, 190, 2, 196, 41, 8, 89, 189, 80, 184, 185, 234, 222, 252, 251, 52, 182, 116, 193, 103,
                                         72)

    private val segmentKeys = intArrayOf(56, 41, 10, 122, 6, 92, 75)

    /**
     * Both arrays hold 11 entries, so any index computed in decodeString must be below 11.
     */
    private val decodedStrings = arrayOfNulls<String>(11)

    private val decodedCache = arrayOfNulls<String>(11)

    // Splits the two encoded blobs into length-prefixed segments and unmasks each of them
    init {
      var count = 0
      var blob = ""
      var blobLength = blob.length
      var segmentLength = 7
      var key = 54
      var position = -1
      var secondBlob = false
      while (true) {
        position++
        val chars = blob.substring(position, position + segmentLength).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (key xor segmentKeys[j % 7])).toChar()
        }
        decodedStrings[count++] = String(chars).intern()
        position += segmentLength
        if (position < blobLength) {
          segmentLength = blob[position].code
          continue
        }
        if (secondBlob) break
        secondBlob = true
        blob = ""
        blobLength = blob.length
        segmentLength = 19
        key = 46
        position = -1
      }
    }

    // Decodes the stored string selected by the given keys, caching the result
    private fun decodeString(first: Int, second: Int, third: Int): String {
      // The index is the xor of the first and third arguments with a fixed mask, cut to 16 bits.
      val index = (first xor third xor 0xffff98be.toInt()) and 0xffff
      if (decodedCache[index] == null) {
        val chars = decodedStrings[index]!!.toCharArray()
        val offset = decodeTable[chars[0].code and 0xff]
        val seed = second xor third
        // Each of the two byte keys is reduced by the table offset and wrapped back into 0..255 by
        // adding 256 when it goes negative.
        var evenKey = (seed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((seed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // After each character, its key is rotated right by 3 bits within a byte and then
            // xored with the character just produced, so each output depends on all earlier
            // characters of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // The result is stored, so the work runs only once per index.
        decodedCache[index] = String(chars).intern()
      }
      return decodedCache[index]!!
    }
  }

  /**
   * The counter is read and incremented inside the background read actions of applyFilter.
   */
  private var idCounter = 0L
}

/**
 * Looks for a key of the scheme whose attributes are the same as the given ones.
 */
internal fun tryRecoverKey(scheme: EditorColorsScheme, textAttributes: TextAttributes?): TextAttributesKey? {
  // Keys are scanned in registration order and the first one with identical attributes is
  // returned; null attributes never match, so the result is then null.
  return scheme.getRegisteredTextAttributesKeys().firstOrNull {
    val attributes = textAttributes ?: return@firstOrNull false
    scheme.getAttributes(it)?.isSame(attributes) ?: false
  }
}
