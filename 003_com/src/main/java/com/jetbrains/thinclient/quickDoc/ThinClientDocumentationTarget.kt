/*
 * Supplies quick documentation for an editor position by reading it from a quick doc session that
 * the backend opens for an editor id and offset. The session request runs once, on first use, on
 * the IO dispatcher, and its result is reused. computeDocumentation takes the element info from
 * that session, highlights its HTML and returns it. resolveLink asks the same session about a URL
 * and wraps the answer in a new target that receives the session, lifetime and element info
 * directly instead of requesting them again. The companion object decodes and caches the text used
 * as the target's title.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Documentation target that is based on a remote quick doc session from the backend side.
 */
internal class ThinClientDocumentationTarget(
  private val provider : ThinClientEditorDocumentationTargetProvider,
  private val editorId: TextControlId,
  private val offset: Int,
  private val initialLifetime: Lifetime? = null,
  private val initialSession: QuickDocSession? = null,
  private val initialElementInfo: QuickDocElementInfo? = null // Подставляется, когда QuickDocElementInfo объекта уже известен, например для цели, полученной по ссылке.
) : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {

  /**
   * Each target owns its own IO scope, which serves only to run the deferred session request
   * below.
   */
  private val scope = CoroutineScope(Dispatchers.IO)

  /**
   * provider.nextLifetime is read at most once, and only when no initial lifetime was passed and
   * lifetime is first read.
   */
  private val newLifetime by lazy { provider.nextLifetime }
  val lifetime: Lifetime
    get() = initialLifetime ?: newLifetime

  /**
   * With LAZY start, nothing is sent until the first await, and every later await shares that
   * single request and its result.
   */
  private val quickDocSessionAsync = scope.async(start = CoroutineStart.LAZY) {
    val request = SessionRequest(editorId, offset)
    provider.project.frontendProjectSession.protocolModel.quickDocHostModel.startQuickDocSession.startSuspending(lifetime, request)
  }

  /**
   * A dead lifetime yields null before any request starts; the check runs even when a session was
   * passed in.
   */
  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? {
    if (lifetime.isNotAlive) return null
    return initialSession ?: quickDocSessionAsync.await()
  }

  /**
   * Info passed in, as for targets built from a link, takes priority over the session's initial
   * info; the result is null whenever no session can be had.
   */
  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? {
    return initialElementInfo ?: tryGetOrCreateQuickDocSession()?.initialInfo
  }

  /**
   * The target is its own pointer, so restoring it returns this same instance along with its
   * cached session.
   */
  override fun createPointer(): ThinClientDocumentationTarget {
    return this
  }

  override fun dereference(): ThinClientDocumentationTarget {
    return this
  }

  /**
   * The title is a bundle message whose key is produced by decryptString.
   */
  override fun computePresentation(): TargetPresentation {
    return TargetPresentation.builder(PlatformFrontendSplitBundle.message(decryptString(-858685386, 858683008, 120915355606551L.toInt()))).presentation()
  }

  /**
   * The result is null if there is no element info, no descriptionHtml, or if highlighting returns
   * null.
   */
  override fun computeDocumentation(): DocumentationResult {
    return DocumentationResult.asyncDocumentation {
      val elementInfo = tryGetOrCreateQuickDocElementInfo() ?: return@asyncDocumentation null
      val descriptionPsiPreHtml = elementInfo.descriptionHtml ?: return@asyncDocumentation null
      val descriptionPsiHtml = RichTextHtmlUtils.highlightAttributedParts(descriptionPsiPreHtml) ?: return@asyncDocumentation null
      return@asyncDocumentation DocumentationResult.documentation(descriptionPsiHtml)
    }
  }

  /**
   * The new target shares this target's provider, editor, offset, lifetime and session, and gets
   * the fetched info as its initial info, so showing it sends no further request.
   */
  suspend fun resolveLink(url: String): LinkResolveResult? {
    val quickDocSession = tryGetOrCreateQuickDocSession() ?: return null
    val targetQuickDocElementInfo = quickDocSession.fetchInfoByLink.startSuspending(lifetime, url)
    return LinkResolveResult.resolvedTarget(ThinClientDocumentationTarget(provider, editorId, offset, lifetime, quickDocSession, targetQuickDocElementInfo))
  }

  private companion object {
    // Per-position XOR key used to unmask the packed string segments.
    private val SEGMENT_KEY = intArrayOf(62, 80, 115, 102, 92, 41, 111)

    // Substitution table selecting the initial key from the first character of an encrypted string.
    private val SUBSTITUTION = intArrayOf(
      175, 83, 13, 187, 144, 223, 194, 252, 152, 28, 114, 216, 17, 250, 47, 180,
      204, 149, 116, 229, 178, 96, 16, 124, 172, 19, 210, 244, 21, 226, 117, 176,
      108, 53, 129, 153, 42, 215, 193, 154, 31, 2, 1, 155, 208, 7, 240, 9,
      27, 44, 238, 35, 40, 169, 139, 69, 72, 94, 118, 138, 80, 134, 225, 107,
      224, 85, 147, 127, 243, 24, 56, 106, 181, 101, 150, 247, 59, 75, 218, 110,
      126, 76, 70, 143, 251, 145, 164, 196, 174, 189, 92, 26, 220, 34, 125, 135,
      103, 207, 36, 213, 190, 105, 168, 66, 68, 14, 95, 52, 8, 81, 173, 18,
      32, 11, 221, 211, 171, 219, 140, 236, 201, 148, 230, 64, 131, 231, 235, 39,
      151, 102, 4, 233, 5, 58, 165, 177, 227, 55, 202, 182, 232, 90, 132, 25,
      136, 10, 228, 249, 163, 160, 156, 104, 51, 38, 195, 157, 234, 93, 248, 242,
      43, 62, 112, 6, 205, 254, 142, 98, 73, 137, 111, 99, 115, 49, 253, 162,
      41, 246, 158, 33, 212, 50, 128, 170, 192, 206, 184, 179, 15, 71, 167, 185,
      122, 241, 63, 186, 130, 222, 245, 146, 109, 237, 74, 214, 239, 188, 65, 217,
      100, 86, 141, 203, 22, 209, 255, 199, 87, 200, 78, 37, 121, 3, 12, 97,
      60, 197, 88, 29, 82, 91, 79, 45, 77, 120, 123, 61, 198, 67, 89, 183,
      84, 23, 46, 54, 113, 48, 57, 30, 161, 0, 166, 159, 133, 191, 20, 119
    )

    /**
     * Both arrays hold six slots addressed by the index decryptString computes; the second fills
     * in as strings are decoded.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(6)
      // The second segment is written starting at the slot count returned by the first.
      val count = unpackSegment("", 8, 59, strings, 0)
      unpackSegment("", 17, 125, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(6)
    }

    // Splits a segment into length-prefixed pieces (the first length is given) and unmasks each piece.
    private fun unpackSegment(data: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var position = 0
      var length = firstLength
      while (true) {
        val chars = data.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          // Each character is XORed with the mask combined with the key entry at its position
          // modulo 7.
          chars[j] = (chars[j].code xor (mask xor SEGMENT_KEY[j % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        position += length
        // The return value is the next free slot, which lets the caller continue filling the same
        // array.
        if (position >= data.length) return count
        // The character after each piece gives the next piece's length and is then skipped.
        length = data[position].code
        position++
      }
    }

    // Decrypts and caches the string selected by the given id and keys.
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of id XOR key XOR 0x1e22 are kept as the index, and it must land
      // within the six slots.
      val index = (id xor key xor 0x1e22) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the first stored character picks the shift from the substitution table.
      val shift = SUBSTITUTION[chars[0].code and 0xff]
      val mixed = seed xor key
      // Even positions start from the low byte of seed XOR key minus the shift, wrapped into
      // 0..255; for example, 10 - 20 gives -10, which becomes 246. Odd positions use the second
      // byte instead.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and then XORed with the decoded character.
          // For example, 1 becomes 32 before the XOR, so each character depends on the earlier
          // ones of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decrypted = String(chars).intern()
      // Caching by index means later calls for the same string skip the decoding loop.
      decryptedStrings[index] = decrypted
      return decrypted
    }
  }
}
