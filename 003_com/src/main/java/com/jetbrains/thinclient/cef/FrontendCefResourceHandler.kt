/*
 * Serves a CEF browser resource request by passing it to the remote side through the rd
 * `RdCefBrowser` model and relaying the answer back to CEF. `processRequest` starts the remote
 * `resourceRequest` task and stores the returned response model. After that, CEF calls
 * `getResponseHeaders` to copy status, headers, length and redirect from it, then calls
 * `readResponse` repeatedly to pull the body. Body bytes arrive chunk by chunk through the
 * response's `nextDataChunk` task into one shared `ByteBuffer`, which switches between being
 * filled and being drained. Remote results are handled on `callbackScheduler` and reported to CEF
 * through its callback, and `cancel` terminates the lifetime the tasks are bound to.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefResourceRequest
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.printToString
import org.cef.callback.CefCallback
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.nio.ByteBuffer

/**
 * One instance handles one request; `browserId` and `requestId` are used only in the debug log
 * prefix.
 */
class FrontendCefResourceHandler(
  browserId: Int,
  model: RdCefBrowser,
  frame: RdCefFrame?,
  requestId: Long,
  callbackScheduler: IScheduler
) : CefResourceHandler {
  private val callbackScheduler: IScheduler = callbackScheduler
  private val requestId: Long = requestId
  private val browserId: Int = browserId
  /**
   * Bounds every remote task this handler starts; terminating it in `cancel` ends the
   * subscriptions of the tasks still pending.
   */
  private val lifetime: com.jetbrains.rd.util.lifetime.LifetimeDefinition = LifetimeDefinition()
  private val frame: RdCefFrame? = frame
  private val model: RdCefBrowser = model

  /**
   * Assigned only when the `resourceRequest` task succeeds with a non-negative status path leading
   * to `Continue`, so `getResponseHeaders` and `readResponse` depend on CEF calling them only
   * after that; earlier access throws for an uninitialized lateinit.
   */
  private lateinit var responseModel: RdCefResponse

  /**
   * The message lambda runs only when debug logging is enabled, so callers may build costly
   * strings; each line is prefixed with `browserId` and `requestId`.
   */
  private fun log(messageProvider: () -> kotlin.String) {
    if (!LOG.isDebugEnabled) return
    LOG.debug(buildString {
      append(decodeString(-43927545, 43912446, 42322563795040L.toInt()))
      append(browserId)
      append(decodeString(-43927548, -43917405, 42322563795040L.toInt()))
      append(requestId)
      append(decodeString(-43927547, 43924176, 42322563795040L.toInt()))
      append(messageProvider())
    })
  }

  /**
   * Returns true at once so CEF waits; the real outcome is delivered later through `callback`.
   */
  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    log { decodeString(-1436768335, 1436751266, 34946712115147L.toInt()) + request }
    val resourceRequest = RdCefResourceRequest(request.toModel(), frame)

    model.resourceRequest.startAndAdviseOn(
      lifetime,
      callbackScheduler,
      resourceRequest
    ) { result ->
      when (result) {
        is RdTaskResult.Success -> {
          responseModel = result.value
          log { decodeString(-1495371811, -1495394901, 74975748710310L.toInt()) + responseModel.printToString() }

          // A negative status from the remote side is treated as failure and cancels the request,
          // so headers are never read; for example -1 cancels while 200 continues.
          if (responseModel.status < 0) callback.cancel()
          else callback.Continue()
        }
        is RdTaskResult.Cancelled -> {
          log { decodeString(-1990708176, -1990696367, 116949968749640L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decodeString(-1406045867, -1406059515, 62816785613100L.toInt()) }
          callback.cancel()
        }
      }
    }

    return true
  }

  /**
   * The length and redirect URL go back through the reference parameters. If header names repeat,
   * `associate` keeps only the last value for each name.
   */
  override fun getResponseHeaders(response: CefResponse, responseLengthRef: IntRef, redirectUrlRef: StringRef) {
    log { decodeString(379344585, -379329984, 91345743799990L.toInt()) }
    with(response) {
      // Maps the numeric error code from the model to CEF's error enum.
      setError(CefLoadHandler.ErrorCode.findByCode(responseModel.errorCode))
      setStatus(responseModel.status)
      setStatusText(responseModel.statusText)
      setMimeType(responseModel.mimeType)
      setHeaderMap(responseModel.headers.associate { it.name to it.value })

      responseLengthRef.set(responseModel.length)
      redirectUrlRef.set(responseModel.redirectUrl)
    }
  }

  /**
   * Chunk size in KiB from the registry, with default 16 and range 1 to 1024, converted to bytes;
   * the default gives 16384.
   */
  private val packetSize: Int = Registry.intValue(
    decodeString(899417471, -899439757, 33531709109527L.toInt()), 16, 1, 1024
  ) * 1024

  /**
   * Flipping a fresh buffer sets its limit to 0, so `remaining()` is 0 and the first
   * `readResponse` fetches a chunk. Between calls the buffer stays in read mode.
   */
  private val buffer = ByteBuffer.allocate(packetSize).flip()
  /**
   * Set when a chunk leaves space in the buffer, which marks the last chunk.
   */
  private var eof = false

  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
      // Bytes already buffered are handed out before any new chunk is requested.
      val readyBytesCount = buffer.remaining()
      if (readyBytesCount > 0) {
        // At most `bytesToRead` bytes are copied; for example, with 5000 buffered and 4096 asked,
        // 4096 go now and 904 on the next call.
        val count = bytesToRead.coerceAtMost(readyBytesCount)

        buffer.get(dataOut, 0, count)
        bytesRead.set(count)

        log { decodeString(-1839500796, 1839509718, 45494749053560L.toInt()) + count + decodeString(-1839500795, -1839520121, 45494749053560L.toInt()) }

        return true
      } else {
        // Nothing buffered, so the method either finishes or fetches the next chunk.
        bytesRead.set(0)
        if (eof) {
          log { decodeString(1925495914, -1925486543, 107891503959064L.toInt()) }
          // Returning false tells CEF the body is complete.
          return false
        }

        // `clear` switches the buffer to write mode over its full capacity before the chunk is put
        // into it.
        buffer.clear()
        log { decodeString(68964779, 68967301, 55130269180376L.toInt()) }

        // Requests at most `capacity` bytes. Returning true with `bytesRead` 0 makes CEF wait for
        // `callback.Continue` and then call `readResponse` again.
        responseModel.nextDataChunk.startAndAdviseOn(
          lifetime,
          callbackScheduler,
          buffer.capacity()
        ) { result ->
          when (result) {
            is RdTaskResult.Success -> {
              // `put` needs the chunk to fit in the remaining capacity.
              buffer.put(result.value)
              // Space left after the put means a short chunk, taken as the end. With capacity
              // 16384, a 10000-byte chunk sets `eof`. A chunk that fills the buffer exactly leads
              // to one more request, and an empty reply to that request then sets `eof`.
              eof = buffer.hasRemaining()
              // Back to read mode, with the limit at the number of bytes received.
              buffer.flip()

              log { decodeString(830308173, -830293398, 64494059212605L.toInt()) + eof }
              callback.Continue()
            }
            is RdTaskResult.Cancelled -> {
              log { decodeString(-685744990, -685766751, 35003297721555L.toInt()) }
              callback.cancel()
            }
            is RdTaskResult.Fault -> {
              log { decodeString(1394334700, -1394322864, 51785815026586L.toInt()) }
              callback.cancel()
            }
          }
        }

        return true
      }
  }

  override fun cancel() {
    log { decodeString(-400938066, -400917786, 31198241496026L.toInt()) }
    lifetime.terminate()
  }

  companion object {
    /**
     * Both tables have 31 slots; `decodeCache` keeps each entry after its first decode.
     */
    private val encodedStrings = arrayOfNulls<String>(31)
    private val decodeCache = arrayOfNulls<String>(31)

    // Per-position masks applied while splitting the encoded data into table entries
    private val segmentKeys = intArrayOf(47, 35, 51, 29, 127, 22, 113)

    // Key offset chosen by the first character of an entry
    private val lookup: IntArray = intArrayOf(
      187, 101, 6, 138, 2, 83, 203, 3, 226, 87,
      73, 153, 47, 33, 200, 17, 103, 166, 252, 230,
      181, 197, 208, 117, 194, 245, 177, 119, 62, 89,
      135, 97, 50, 229, 243, 25, 106, 18, 169, 199,
      72, 81, 182, 64, 183, 247, 207, 51, 104, 238,
      180, 132, 82, 144, 172, 36, 253, 152, 42, 59,
      201, 56, 198, 231, 192, 126, 215, 91, 246, 86,
      15, 217, 105, 163, 157, 48, 68, 232, 228, 122,
      165, 46, 224, 176, 155, 74, 44, 221, 66, 174,
      191, 85, 8, 210, 173, 161, 116, 242, 79, 54,
      95, 151, 149, 125, 136, 240, 30, 185, 93, 250,
      88, 188, 9, 69, 179, 113, 170, 216, 22, 140,
      121, 61, 235, 196, 251, 102, 110, 115, 75, 142,
      178, 249, 92, 120, 189, 134, 20, 248, 206, 109,
      45, 13, 112, 5, 209, 38, 31, 233, 0, 7,
      213, 130, 14, 60, 16, 77, 99, 76, 40, 143,
      28, 212, 145, 65, 147, 204, 11, 71, 1, 254,
      100, 139, 223, 236, 4, 225, 239, 41, 255, 111,
      220, 175, 12, 133, 137, 128, 49, 67, 90, 10,
      127, 107, 94, 124, 34, 162, 129, 167, 218, 27,
      19, 190, 150, 227, 168, 156, 35, 171, 84, 193,
      154, 23, 26, 184, 205, 58, 108, 80, 148, 78,
      123, 186, 244, 55, 98, 39, 211, 164, 146, 32,
      70, 24, 234, 37, 241, 57, 114, 195, 118, 63,
      219, 96, 29, 237, 43, 214, 53, 52, 131, 222,
      21, 159, 158, 202, 141, 160
    )

    init {
      buildEncodedStrings()
    }

    // Splits the two length-prefixed data blocks into the entry table, unmasking each entry
    private fun buildEncodedStrings() {
      var count = 0
      var data = ""
      var length = data.length
      var segmentLength = 5
      var position = -1
      var mask = 45
      var lastPart = false
      // Each entry follows a character giving its length. When the first block runs out, the
      // second block is read with its own first length and mask, and the loop ends after that
      // block.
      while (true) {
        position++
        val cs = data.substring(position, position + segmentLength).toCharArray()
        for (index in cs.indices) {
          // Each character is xored with the block mask combined with the key for its position
          // modulo 7.
          cs[index] = (cs[index].code xor (mask xor segmentKeys[index % 7])).toChar()
        }
        encodedStrings[count++] = String(cs).intern()
        position += segmentLength
        if (position < length) {
          segmentLength = data[position].code
        } else if (!lastPart) {
          data = ""
          length = data.length
          segmentLength = 2
          position = -1
          mask = 29
          lastPart = true
        } else {
          break
        }
      }
    }

    // Returns the table entry selected by the arguments, decoding and caching it on first use
    private fun decodeString(slotKey: Int, cipherKey: Int, seed: Int): String {
      // The slot comes from xoring the first and third arguments with a constant and keeping 16
      // bits; it has to fall within the 31 table slots.
      val slot = (slotKey xor seed xor 0x306A) and 0xFFFF
      if (decodeCache[slot] == null) {
        val cs = encodedStrings[slot]!!.toCharArray()
        // The entry's first character selects an offset from `lookup`, which is subtracted from
        // both key bytes; a result below zero wraps by adding 256.
        val shift = lookup[cs[0].code and 0xFF]
        val mixed = cipherKey xor seed
        var evenKey = (mixed and 0xFF) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xFFFF) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        // Even and odd positions use separate running keys. After each character, its key is
        // rotated right by 3 within 8 bits and xored with the decoded character, so each output
        // depends on the earlier ones of the same parity.
        for (pos in cs.indices) {
          val c = cs[pos]
          if (pos % 2 == 0) {
            cs[pos] = (c.code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor cs[pos].code) and 0xFF
          } else {
            cs[pos] = (c.code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor cs[pos].code) and 0xFF
          }
        }
        decodeCache[slot] = String(cs).intern()
      }
      return decodeCache[slot]!!
    }
  }
}
