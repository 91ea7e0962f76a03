/*
 * Runs a loop that reads frames from a ByteChannelConnection and passes each one to sendFrame
 * until the scope stops being active, the channel closes, readFrame returns null, or an exception
 * ends the loop. Each way out is logged. A throwable that no earlier clause catches is also
 * forwarded through sendError if its message is non-null and lacks a marker text. After the loop,
 * the byte channel, the outgoing channel and the error channel are closed in that order. The
 * companion rebuilds every log text at runtime with XOR passes and caches each result.
 */
package com.intellij.platform.split.connection.channel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import tlschannel.NeedsReadException
import java.io.IOException
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException

/**
 * Wraps one connection, and run is its only entry point.
 */
internal class ConnectionWatchdog(private val connection: ByteChannelConnection) {

  /**
   * Exceptions thrown by the read/send loop are caught here, so cleanup runs after any of the
   * exits listed below.
   */
  suspend fun run(scope: CoroutineScope) {
    // Long.toInt keeps only the low 32 bits, and this one key is passed to every decryptString
    // call.
    val stringKey = 123725880975282L.toInt()
    val logger = ByteChannelConnection.LOG
    logger.info(connection.name + decryptString(758068570, -758061428, stringKey))
    try {
      // Both conditions are checked again before every read.
      while (scope.isActive && connection.channel.isOpen) {
        val frame = connection.readFrame()
        // A null frame is treated as end of input and leaves the loop without going through any
        // error path.
        if (frame == null) {
          logger.info(connection.name + decryptString(758068571, 758082878, stringKey))
          break
        }
        connection.sendFrame(frame)
      }
    }
    catch (e: CancellationException) {
      // Scope cancellation ends up here and is only logged, not rethrown, so the close steps below
      // still run.
      logger.info(connection.name + decryptString(758068568, -758073663, stringKey))
    }
    catch (e: ClosedByInterruptException) {
      logger.info(connection.name + decryptString(758068569, 758058914, stringKey))
    }
    catch (e: InterruptedException) {
      logger.info(connection.name + decryptString(758068574, -758072413, stringKey))
    }
    catch (e: ClosedChannelException) {
      logger.info(connection.name + decryptString(758068575, -758076748, stringKey))
    }
    catch (e: NeedsReadException) {
      // This tlschannel exception, raised when the TLS channel wants more input, is treated as a
      // quiet exit.
      logger.info(connection.name + decryptString(758068572, -758066046, stringKey))
    }
    catch (e: Throwable) {
      // This clause must stay last because every earlier clause catches a subtype of Throwable.
      logger.info(connection.name + decryptString(758068573, -758086034, stringKey) + e.message)
      val message = e.message
      // only failures whose message lacks the marker text are reported and forwarded
      val shouldReport = message != null && !message.contains(decryptString(758068562, -758065339, stringKey))
      // A null message is never reported or forwarded.
      if (shouldReport) {
        // IOExceptions skip the error-level log but are still forwarded.
        if (e !is IOException) {
          logger.error(connection.name + decryptString(758068563, 758059213, stringKey) + e.message, e)
        }
        logger.info(connection.name + decryptString(758068560, 758083928, stringKey) + e.message)
        connection.sendError(e)
      }
    }
    // closing is best-effort, failures are ignored
    try {
      // The log line includes the channel's hash code and open state from before the close.
      logger.info(connection.name + decryptString(758068561, 758059270, stringKey) + connection.channel.hashCode() +
                  decryptString(758068566, 758084063, stringKey) + connection.channel.isOpen)
      connection.channel.close()
    }
    catch (e: Throwable) {
    }
    // Each close has its own try, so a failure in one does not skip the ones after it.
    try {
      logger.info(connection.name + decryptString(758068567, 758076524, stringKey))
      connection.outgoing.channel.close()
    }
    catch (e: Throwable) {
    }
    try {
      logger.info(connection.name + decryptString(758068564, 758064058, stringKey))
      connection.errorChannel.channel.close()
    }
    catch (e: Throwable) {
    }
  }

  private companion object {
    /**
     * The seven values are cycled by character index modulo 7.
     */
    private val SEGMENT_KEYS = intArrayOf(49, 59, 31, 102, 114, 18, 117)

    /**
     * Indexed by the low byte of a stored string's first character.
     */
    private val SUBSTITUTION = intArrayOf(
      192, 209, 221, 12, 122, 62, 224, 66, 182, 231, 7, 86, 42, 234, 43, 16,
      32, 80, 17, 130, 63, 44, 13, 152, 213, 58, 183, 146, 99, 73, 168, 200,
      6, 8, 38, 185, 65, 0, 180, 5, 119, 138, 187, 157, 125, 112, 123, 155,
      78, 191, 10, 244, 241, 120, 77, 198, 34, 136, 147, 76, 163, 3, 71, 195,
      148, 144, 93, 96, 245, 206, 161, 87, 41, 49, 92, 127, 139, 117, 218, 205,
      31, 23, 79, 149, 197, 154, 4, 102, 100, 166, 253, 252, 201, 129, 116, 162,
      202, 107, 232, 165, 37, 236, 250, 167, 246, 247, 14, 228, 156, 196, 199, 101,
      9, 141, 164, 47, 133, 131, 54, 106, 179, 184, 39, 68, 89, 55, 48, 83,
      110, 135, 214, 212, 249, 67, 124, 189, 94, 69, 176, 225, 46, 208, 216, 2,
      140, 211, 60, 159, 19, 15, 115, 188, 84, 190, 50, 203, 64, 251, 85, 82,
      237, 28, 242, 223, 194, 72, 56, 114, 145, 104, 134, 52, 226, 210, 27, 103,
      36, 238, 169, 88, 158, 1, 254, 177, 193, 57, 24, 91, 235, 98, 171, 181,
      222, 35, 230, 173, 174, 20, 132, 207, 243, 128, 215, 142, 248, 153, 59, 175,
      178, 113, 61, 121, 143, 105, 33, 255, 233, 126, 25, 53, 172, 51, 30, 229,
      170, 22, 108, 26, 240, 137, 109, 204, 150, 18, 227, 111, 160, 239, 186, 151,
      21, 97, 81, 29, 118, 74, 75, 11, 220, 219, 90, 45, 217, 40, 70, 95
    )

    /**
     * The index in decryptString must fall inside these 16 slots.
     */
    private val encryptedStrings = arrayOfNulls<String>(16)
    private val decryptedStrings = arrayOfNulls<String>(16)

    /**
     * The second call appends its segments at the count returned by the first call.
     */
    init {
      val count = unpack("", 43, 54, 0)
      unpack("", 51, 47, count)
    }

    // splits a length-prefixed blob into segments and stores each one after the first decoding pass
    private fun unpack(blob: String, firstLength: Int, blobKey: Int, start: Int): Int {
      var count = start
      var length = firstLength
      var position = 0
      // Every segment after the first is preceded by one character whose code gives its length.
      // For example, with firstLength 2, the segment is 0..2, the length is read from position 2,
      // and reading resumes at 3.
      while (true) {
        val chars = blob.substring(position, position + length).toCharArray()
        var index = 0
        do {
          // Character 8 is XORed with blobKey xor SEGMENT_KEYS[1].
          chars[index] = (chars[index].code xor (blobKey xor SEGMENT_KEYS[index % 7])).toChar()
          index++
        }
        while (index < chars.size)
        encryptedStrings[count++] = String(chars).intern()
        position += length
        if (position >= blob.length) {
          return count
        }
        length = blob[position].code
        position++
      }
    }

    private fun decryptString(id: Int, mask: Int, key: Int): String {
      val index = (id xor key xor 0x6ae8) and 0xffff
      // Each entry is decoded once and then served from the cache.
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val shift = SUBSTITUTION[chars[0].code and 0xff]
        val mixed = mask xor key
        // A negative result wraps into 0..255, so 10 − 20 gives 246.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits and then XORed with the decoded
            // character, so 1 becomes 32 before the XOR. Each character therefore depends on the
            // earlier characters of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The decoded text is interned before it is cached.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
