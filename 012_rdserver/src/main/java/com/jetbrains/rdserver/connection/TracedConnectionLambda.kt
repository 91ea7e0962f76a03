/*
 * Runs one traced connection attempt: it records a marker span, then opens a session span, waits
 * with a timeout for a ConnectionWaiter built on a nested lifetime, and then either logs a warning
 * or passes the waiter to the ConnectionHandler. Span and log texts come from decodeString, which
 * reads strings that the companion's init block packs into encodedStrings. Kotlin runs that init
 * on first access to the companion, so it runs before any decodeString call.
 */
package com.jetbrains.rdserver.connection

import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.p.p.r.l
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import io.opentelemetry.api.trace.StatusCode
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlinx.coroutines.withTimeoutOrNull

class TracedConnectionLambda(
  private val lifetime: Lifetime,
  private val transportType: TransportType,
  private val connectionName: String,
  private val handler: ConnectionHandler,
  private val coSendFlag: Boolean,
  private val connectionOptions: l,
) {

  suspend operator fun invoke() {
    val tracer = TelemetryManager.getTracer(RDCT)
    val sessionSpanName = decodeString(-153015229, 153008852, SEED)
    // Starting and ending this span at once makes it a point marker; its name is the session span
    // name plus a suffix.
    tracer.spanBuilder(sessionSpanName + decodeString(-153015230, 152996057, SEED)).startSpan().end()

    val span = tracer
      .spanBuilder(sessionSpanName)
      .startSpan()

    try {
      // The span is current only inside this block, and use closes that scope even when an
      // exception escapes.
      span.makeCurrent().use {
        val definition = lifetime.createNested()
        // withTimeoutOrNull gives null if building the waiter does not finish within the returned
        // Duration.
        val waiter = withTimeoutOrNull(com.intellij.platform.split.connection.M.r.p.c.H().p() as Duration) {
          ConnectionWaiter(connectionOptions, definition)
        }

        // On timeout, only a warning naming the transport type and connection is logged and
        // nothing is thrown, so the span keeps its default status. Otherwise the handler gets the
        // outer lifetime, not the nested one.
        if (waiter == null) {
          LoggerHolder.logger().warn(decodeString(-153015225, 153004245, SEED) + transportType +
                                       decodeString(-153015226, 152998717, SEED) + connectionName +
                                       decodeString(-153015227, -153004437, SEED))
        } else handler.handleConnection(lifetime, waiter, EdtScheduler, coSendFlag)
      }
    } catch (t: CancellationException) {
      // Cancellation is rethrown without setting a status, so a cancelled attempt is not marked as
      // an error.
      throw t
    } catch (t: Throwable) {
      span.setStatus(StatusCode.ERROR)
      throw t
    } finally {
      // Every path ends the session span exactly once.
      span.end()
    }
  }

  companion object {
    private const val SEED = -153011979

    /**
     * Slots are filled by init, and decodedStrings caches each decoded result so each slot is
     * decoded at most once.
     */
    private val encodedStrings = arrayOfNulls<String>(8)
    private val decodedStrings = arrayOfNulls<String>(8)

    /**
     * XOR masks, cycled by character position as j % 7 in unpack.
     */
    private val chunkMask = intArrayOf(97, 5, 43, 47, 60, 25, 68)

    /**
     * This table has 256 entries, indexed by the low byte of a packed string's first char, and
     * gives the shift subtracted from both keys.
     */
    private val charShift = intArrayOf(
      253, 97, 154, 74, 148, 157, 131, 236, 195, 227, 21, 8, 92, 186, 246, 39,
      158, 156, 64, 23, 104, 49, 103, 24, 234, 165, 66, 225, 76, 36, 244, 84,
      248, 162, 147, 163, 17, 231, 19, 241, 180, 224, 140, 12, 160, 199, 172, 228,
      193, 59, 14, 136, 167, 191, 200, 70, 113, 47, 55, 208, 239, 220, 255, 135,
      33, 138, 233, 53, 115, 218, 110, 125, 27, 145, 99, 189, 58, 60, 250, 212,
      65, 111, 34, 175, 123, 217, 5, 83, 194, 173, 50, 41, 168, 192, 118, 121,
      42, 44, 114, 238, 108, 45, 139, 170, 3, 184, 141, 101, 28, 254, 181, 164,
      1, 150, 0, 161, 219, 240, 61, 82, 86, 243, 134, 54, 249, 146, 90, 7,
      37, 142, 152, 188, 198, 153, 112, 13, 204, 182, 96, 18, 133, 91, 52, 187,
      63, 100, 57, 237, 206, 94, 223, 124, 89, 127, 98, 71, 183, 40, 22, 222,
      105, 6, 171, 178, 77, 106, 205, 16, 117, 15, 4, 196, 75, 185, 107, 201,
      197, 29, 202, 81, 245, 242, 62, 159, 174, 143, 155, 179, 25, 10, 80, 213,
      48, 211, 67, 120, 30, 73, 122, 137, 9, 203, 214, 38, 151, 251, 130, 88,
      32, 210, 56, 20, 144, 102, 85, 46, 35, 119, 126, 31, 72, 169, 2, 247,
      95, 230, 26, 252, 190, 68, 216, 235, 166, 177, 43, 69, 226, 221, 232, 116,
      109, 132, 215, 11, 209, 51, 93, 149, 229, 87, 176, 207, 129, 78, 79, 128
    )

    init {
      // The second pass starts at the slot count returned by the first, so its strings follow
      // without overwriting.
      val count = unpack("", 33, 91, 0)
      unpack("", 20, 52, count)
    }

    // Splits data into length-prefixed chunks, unmasks each and stores them from start; returns the next free slot.
    private fun unpack(data: String, firstLength: Int, key: Int, start: Int): Int {
      var count = start
      var length = firstLength
      // pos starts at -1 and is bumped before each substring, so the first chunk starts at 0 and
      // each later chunk starts just past its length char.
      var pos = -1
      while (true) {
        pos++
        val chars = data.substring(pos, pos + length).toCharArray()
        var j = 0
        do {
          chars[j] = (chars[j].code xor (key xor chunkMask[j % 7])).toChar()
          j++
        } while (j < chars.size)
        encodedStrings[count++] = String(chars).intern()
        pos += length
        if (pos >= data.length) return count
        // The char right after a chunk holds the next chunk's length.
        length = data[pos].code
      }
    }

    // Decodes and caches one of the packed strings; the slot is derived from n and lbl, the keys from k1 and lbl.
    private fun decodeString(n: Int, k1: Int, lbl: Int): String {
      val index = (n xor lbl xor 0x14b6) and 0xffff
      if (decodedStrings[index] == null) {
        val s = encodedStrings[index]!!.toCharArray()
        // For example, if the shift is 10 and the low byte of mixed is 5, keyA is 5 - 10 = -5,
        // wrapped to 251. keyB takes the second byte of mixed the same way.
        val shift = charShift[s[0].code and 0xff]
        val mixed = k1 xor lbl
        var keyA = (mixed and 0xff) - shift
        if (keyA < 0) keyA += 256
        var keyB = ((mixed and 0xffff) ushr 8) - shift
        if (keyB < 0) keyB += 256

        for (i in s.indices) {
          // Even and odd positions use separate keys. After each char, its key is rotated right by
          // three within eight bits and XORed with the decoded char, so each key depends on every
          // earlier char of the same parity.
          if (i % 2 == 0) {
            s[i] = (s[i].code xor keyA).toChar()
            keyA = ((keyA ushr 3 or (keyA shl 5)) xor s[i].code) and 0xff
          } else {
            s[i] = (s[i].code xor keyB).toChar()
            keyB = ((keyB ushr 3 or (keyB shl 5)) xor s[i].code) and 0xff
          }
        }
        decodedStrings[index] = String(s).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
