/*
 * Adds causality metadata to outgoing RPC call requests and waits on a causality clock carried
 * back in call results. An outgoing request first passes through withClock, which attaches the
 * client's compressed vector clock, and then withPatchEngine, which attaches the last queued
 * frontend request token. Either step returns the request unchanged when it has nothing to add.
 * For results, interceptCallResult decodes a clock from the result's meta and suspends until it is
 * reached. Meta keys and log text come from a string table that is unpacked once when the object
 * is created and decoded lazily through decryptString.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.frontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext
import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.Transactor
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.rebase.getClientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage.CallRequest
import fleet.rpc.core.RpcMessage.CallResult
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import kotlin.coroutines.coroutineContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

object ClientCausalityRequestInterceptor : RpcInterceptor {
  private val encryptedStrings: Array<String?> = unpackStrings()

  /**
   * Has one slot per table entry, matching encryptedStrings by index; null means that entry has
   * not been decoded yet.
   */
  private val decryptedStrings = arrayOfNulls<String>(10)

  private val log: KLogger = KLoggers.logger(ClientCausalityRequestInterceptor::class)

  /**
   * Nullable, so a JSON null under the key decodes to null, which interceptCallResult treats the
   * same as a missing key.
   */
  private val clockSerializer: KSerializer<CompressedVectorClock?> = CompressedVectorClock.serializer().nullable

  private val patchEngineSerializer: KSerializer<PatchEngineSynchronizationData?> = PatchEngineSynchronizationData.serializer().nullable

  // Initial key for each string, chosen by the low byte of its first encrypted char
  private val seedTable = intArrayOf(
    11, 86, 189, 52, 21, 120, 147, 67, 148, 205,
    171, 132, 34, 96, 208, 109, 210, 69, 24, 54,
    77, 239, 106, 231, 137, 228, 130, 119, 253, 177,
    18, 7, 125, 235, 145, 191, 134, 95, 187, 133,
    88, 1, 29, 99, 48, 22, 41, 46, 58, 219,
    172, 117, 218, 190, 32, 49, 33, 236, 62, 103,
    27, 244, 9, 74, 51, 198, 42, 104, 128, 93,
    197, 91, 45, 243, 242, 64, 57, 60, 55, 108,
    61, 146, 138, 229, 150, 76, 206, 207, 199, 98,
    71, 168, 20, 237, 56, 5, 202, 105, 72, 233,
    43, 221, 178, 89, 151, 158, 25, 193, 246, 170,
    87, 102, 4, 79, 107, 157, 245, 212, 238, 118,
    113, 84, 194, 23, 252, 224, 227, 135, 222, 248,
    240, 111, 82, 182, 30, 226, 164, 143, 241, 31,
    26, 19, 192, 38, 131, 195, 154, 59, 166, 203,
    47, 155, 249, 10, 196, 92, 44, 37, 156, 124,
    223, 3, 101, 13, 176, 141, 180, 114, 53, 65,
    70, 68, 66, 204, 174, 14, 167, 175, 181, 225,
    216, 123, 161, 250, 215, 165, 163, 127, 142, 144,
    35, 200, 230, 211, 97, 201, 247, 115, 85, 73,
    90, 0, 39, 169, 153, 139, 83, 122, 16, 110,
    251, 129, 94, 232, 159, 40, 179, 254, 162, 173,
    50, 209, 116, 75, 234, 12, 149, 81, 152, 185,
    17, 80, 78, 136, 6, 186, 126, 36, 112, 183,
    188, 255, 63, 217, 8, 15, 2, 214, 160, 121,
    184, 213, 28, 220, 100, 140,
  )

  /**
   * The clock is attached before the patch-engine token; each adds its own meta key, and `meta +`
   * replaces any entry that already uses that key.
   */
  override suspend fun interceptCallRequest(request: CallRequest): CallRequest = request.withClock().withPatchEngine()

  private suspend fun CallRequest.withClock(): CallRequest {
    // A WithoutCausalityContextElement in the calling coroutine opts this request out of clock
    // propagation.
    if (coroutineContext[WithoutCausalityContextElement] != null) return this

    // db() needs a bound DbContext, so this is checked before calling it.
    if (!DbContext.isBound()) return this

    val clientClock = getClientClock(db())
    if (clientClock != null) {
      return copy(meta = meta + (decryptString(1, 0x3860) to Json.encodeToJsonElement(clockSerializer, clientClock.compressed())))
    }
    return this
  }

  private fun CallRequest.withPatchEngine(): CallRequest {
    val application = ApplicationManager.getApplication()
    // With no frontend session, or a disposed one, there is no executor to ask for a token.
    val session = application.frontendSessionOrNull ?: return this
    if (session.isDisposed) return this

    val token = FrontendAsyncRequestExecutor.getInstance(session).lastQueuedRequest
    // A token of -1 adds no meta entry.
    if (token == -1L) return this

    val data = PatchEngineSynchronizationData(token)
    return copy(meta = meta + (decryptString(4, 0x307B) to Json.encodeToJsonElement(patchEngineSerializer, data)))
  }

  override suspend fun interceptCallResult(displayName: String, result: CallResult) {
    // Returns without waiting when the key is absent or its value decodes to null.
    val meta = result.meta[decryptString(5, 0xC787)] ?: return
    val clock = meta.let { Json.decodeFromJsonElement(clockSerializer, it) } ?: return

    log.trace { "${decryptString(6, 0x94B2)}${coroutineContext[Transactor]}${decryptString(7, 0x6FF0)}$clock" }

    try {
      // On timeout, the exception is logged with the call's display name and rethrown as
      // RpcCausalityTimeout, keeping the original as its cause.
      clock.await()
    }
    catch (e: TimedOutWaitingForClockException) {
      log.warn(e) { "$displayName${decryptString(8, 0x0C2A)}" }
      throw RpcCausalityTimeout(decryptString(9, 0x50E3), e)
    }
  }

  // Splits the packed blocks into length-prefixed chunks and unmasks each of them
  private fun unpackStrings(): Array<String?> {
    val mixKey = intArrayOf(83, 24, 61, 80, 76, 62, 91)
    val strings = arrayOfNulls<String>(10)
    var count = 0
    var packed = ""
    var chunkLength = 47
    var mask = 45
    var secondBlock = false
    // Starts at -1 so the first increment lands on 0: the first chunk of each block has no length
    // prefix and uses the preset length (47, then 29).
    var position = -1
    while (true) {
      position++
      val chars = packed.substring(position, position + chunkLength).toCharArray()
      var i = 0
      do {
        // Every char is XORed with the block mask combined with mixKey cycling every 7 chars; for
        // example, at i = 8 in the first block this is 45 xor 24 = 53.
        chars[i] = (chars[i].code xor (mask xor mixKey[i % 7])).toChar()
        i++
      }
      while (i < chars.size)
      strings[count++] = String(chars).intern()
      position += chunkLength
      if (position < packed.length) {
        // Each later chunk's length is the code of the char that follows the previous chunk; the
        // next position++ skips that char.
        chunkLength = packed[position].code
        continue
      }
      // Only two blocks exist: after the first is used up, the loop switches once to the second
      // with its own mask, then stops.
      if (secondBlock) break
      packed = ""
      chunkLength = 29
      mask = 95
      secondBlock = true
      position = -1
    }
    return strings
  }

  // Decrypts a table entry once and caches it; even and odd chars use separate rolling keys
  private fun decryptString(index: Int, key: Int): String {
    decryptedStrings[index]?.let { return it }
    val chars = encryptedStrings[index]!!.toCharArray()
    // The seed depends only on the low byte of the first encoded char.
    val seed = seedTable[chars[0].code and 0xff]
    // The low byte of key starts the even-index key and the high byte starts the odd-index key,
    // each reduced by the seed and wrapped into 0..255; for example, 96 - 100 = -4 becomes 252.
    var evenKey = (key and 0xff) - seed
    if (evenKey < 0) evenKey += 256
    var oddKey = ((key and 0xffff) ushr 8) - seed
    if (oddKey < 0) oddKey += 256
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        // Rotates the 8-bit key right by 3 and mixes in the char just decoded, so each key depends
        // on the earlier chars of the same parity.
        evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
      }
      else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    // Interned and cached, so later calls with the same index return this instance without
    // decoding again.
    val decrypted = String(chars).intern()
    decryptedStrings[index] = decrypted
    return decrypted
  }
}
