/*
 * Runs one attempt to open a connection. The attempt gets a transport from the connector under a
 * nested lifetime, registers it, waits for it to be ready, and then tries to complete the shared
 * future with it. Each path that does not hand a transport to the future calls
 * notifyCreatorFinished with the same counter, future, tag and lifetime. Log text comes from
 * decodeString, which builds each message from the companion's packed tables and caches it by
 * index.
 */
package com.intellij.platform.split.connection.session.start

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

/**
 * The future goes to whichever caller completes it first, because CompletableFuture.complete
 * returns false once the future is already done.
 */
internal class ConnectionStartJob(
  private val lifetimeDef: LifetimeDefinition,
  private val connector: Connector,
  private val logPrefix: String,
  private val attempt: Int,
  private val transportConnector: TransportConnector,
  private val connectionFuture: CompletableFuture<TransportInfo>,
  private val attemptCounter: AtomicInteger,
  private val tag: String,
) {
  suspend fun run() {
    if (LOGGER.isDebugEnabled) LOGGER.debug("$logPrefix${decodeString(-1829415788, 1829436711, STRING_KEY.toInt())}", null)
    // The nested lifetime is passed both to connect and to every notifyCreatorFinished call in
    // this attempt.
    val nestedLifetime = lifetimeDef.createNested()
    // a missing transport ends the attempt with its own closing message instead of the common one
    var transportMissing = false
    try {
      // Any throwable from start is logged with the connector name and message, then reported as
      // finished, and is not rethrown, so run returns normally.
      try {
        // start returns false only when there is no transport; a transport that is not ready, or
        // that loses the race for the future, still returns true.
        transportMissing = !start(nestedLifetime)
      }
      catch (e: Throwable) {
        LOGGER.debug("$logPrefix${decodeString(-1829415781, -1829430234, STRING_KEY.toInt())}${connector.getName()}${decodeString(-1829415804, 1829415913, STRING_KEY.toInt())}${e.message}", e)
        notifyCreatorFinished(attemptCounter, transportConnector, connectionFuture, tag, attempt, logPrefix, connector, nestedLifetime)
      }
    }
    finally {
      // If start threw, transportMissing keeps its initial false, so the common closing message is
      // still logged.
      if (!transportMissing && LOGGER.isDebugEnabled) LOGGER.debug("$logPrefix${decodeString(-1829415789, -1829414567, STRING_KEY.toInt())}", null)
    }
    if (transportMissing && LOGGER.isDebugEnabled) LOGGER.debug("$logPrefix${decodeString(-1829415792, 1829427138, STRING_KEY.toInt())}", null)
  }

  /**
   * Returns false when the connector produced no transport.
   */
  private suspend fun start(nestedLifetime: LifetimeDefinition): Boolean {
    if (LOGGER.isDebugEnabled) LOGGER.debug("$logPrefix${decodeString(-1829415787, 1829421014, STRING_KEY.toInt())}${connector.getName()}", null)
    // connect may return null; the null case is handled below.
    val transport = connector.connect(nestedLifetime)
    // When the transport is missing, the safe call puts "null" into the info line.
    LOGGER.info("$logPrefix${decodeString(-1829415786, 1829436507, STRING_KEY.toInt())}${transport?.getName()}")

    if (transport == null) {
      if (LOGGER.isDebugEnabled) LOGGER.debug("$logPrefix${decodeString(-1829415785, 1829407664, STRING_KEY.toInt())}", null)
      notifyCreatorFinished(attemptCounter, transportConnector, connectionFuture, tag, attempt, logPrefix, connector, nestedLifetime)
      return false
    }
    // The attempt number is set on the transport before it is registered.
    transport.setAttempt(attempt)

    registerTransportFor(transportConnector, logPrefix, transport)

    val isReady = awaitTransportReadyFor(transportConnector, logPrefix, transport)

    // The transport is not closed here, unlike the lost-race case below.
    if (!isReady) {
      LOGGER.info("$logPrefix${decodeString(-1829415791, -1829418695, STRING_KEY.toInt())}${transport.getName()}${decodeString(-1829415790, 1829415259, STRING_KEY.toInt())}")
      notifyCreatorFinished(attemptCounter, transportConnector, connectionFuture, tag, attempt, logPrefix, connector, nestedLifetime)
      return true
    }

    LOGGER.info("$logPrefix${decodeString(-1829415780, -1829424174, STRING_KEY.toInt())}${transport.getName()}${decodeString(-1829415779, 1829416694, STRING_KEY.toInt())}")

    // Returns false if the future was already completed or cancelled.
    val result = connectionFuture.complete(transport)

    if (LOGGER.isDebugEnabled) LOGGER.debug("$logPrefix${decodeString(-1829415778, -1829418011, STRING_KEY.toInt())}${transport.getName()}${decodeString(-1829415777, 1829412481, STRING_KEY.toInt())}$result", null)

    if (!result) {
      LOGGER.warn("$logPrefix${decodeString(-1829415784, 1829431535, STRING_KEY.toInt())}${transport.getName()}${decodeString(-1829415783, 1829420985, STRING_KEY.toInt())}")
      // The transport was not handed off, so its resources are closed here.
      transport.getResources().close()
      notifyCreatorFinished(attemptCounter, transportConnector, connectionFuture, tag, attempt, logPrefix, connector, nestedLifetime)
      return true
    }

    LOGGER.info("$logPrefix${decodeString(-1829415782, -1829409592, STRING_KEY.toInt())}${transport.getName()}")
    return true
  }

  private companion object {
    /**
     * Only its Int value is passed as the key to decodeString.
     */
    const val STRING_KEY = 93860385880064L

    val CHUNK_MASKS = intArrayOf(78, 5, 30, 109, 55, 5, 60)

    val decodeShifts = intArrayOf(
      67, 116, 180, 170, 181, 115, 111, 255, 39, 202, 84, 208, 219, 41, 106, 249,
      43, 61, 95, 23, 86, 241, 8, 29, 242, 187, 94, 227, 6, 68, 30, 229,
      13, 216, 20, 48, 163, 206, 47, 221, 136, 172, 88, 119, 154, 246, 90, 175,
      27, 65, 143, 31, 135, 58, 176, 109, 201, 186, 195, 179, 53, 33, 17, 118,
      97, 114, 190, 82, 243, 93, 183, 192, 12, 80, 157, 127, 113, 146, 19, 191,
      122, 9, 2, 78, 145, 130, 211, 171, 22, 153, 228, 101, 144, 234, 1, 32,
      38, 28, 203, 73, 205, 149, 238, 120, 133, 66, 126, 173, 138, 244, 224, 49,
      62, 252, 196, 26, 35, 110, 74, 70, 156, 55, 231, 102, 182, 165, 139, 132,
      247, 89, 248, 34, 7, 117, 72, 112, 3, 15, 52, 250, 96, 79, 4, 81,
      75, 99, 232, 185, 25, 236, 150, 107, 152, 77, 212, 108, 168, 240, 128, 129,
      123, 40, 100, 147, 220, 213, 104, 71, 199, 98, 21, 37, 46, 103, 204, 36,
      235, 162, 178, 167, 174, 14, 124, 194, 18, 76, 10, 50, 198, 16, 189, 91,
      239, 140, 254, 164, 131, 42, 158, 230, 125, 83, 5, 11, 137, 209, 121, 215,
      226, 251, 134, 160, 151, 57, 45, 197, 222, 54, 214, 92, 161, 253, 59, 193,
      188, 141, 210, 51, 223, 105, 60, 245, 200, 69, 24, 56, 233, 218, 217, 63,
      64, 166, 155, 85, 237, 44, 207, 225, 148, 159, 177, 142, 0, 87, 184
    )

    /**
     * Companion properties initialize in declaration order, so CHUNK_MASKS must come before this
     * call to unpackStrings.
     */
    val encodedStrings: Array<String?> = unpackStrings()
    /**
     * The cache has the same size as the array from unpackStrings, so decodeString indexes must
     * fall in 0..17.
     */
    val decodedStrings = arrayOfNulls<String>(18)

    // Splits the two packed blocks into length-prefixed chunks and unmasks each chunk
    fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(18)
      var count = 0
      var data = ""
      var length = data.length
      // The first block starts with a chunk of 21 chars and a mask of 120; the second block uses
      // 25 and 95.
      var chunkLength = 21
      var position = -1
      var mask = 120
      var lastBlock = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var i = 0
        do {
          // The effective mask repeats every 7 chars; for example, chars 0 and 7 both use mask xor
          // CHUNK_MASKS[0].
          chars[i] = (chars[i].code xor (mask xor CHUNK_MASKS[i % 7])).toChar()
          i++
        } while (i < chars.size)
        strings[count++] = String(chars).intern()
        // The char right after a chunk gives the next chunk's length; the position++ at the top of
        // the loop then skips past that char.
        position += chunkLength
        if (position < length) {
          chunkLength = data[position].code
          continue
        }
        // The second block ending means both blocks are consumed, so the filled array is returned.
        if (lastBlock) return strings
        data = ""
        length = data.length
        chunkLength = 25
        position = -1
        mask = 95
        lastBlock = true
      }
    }

    fun decodeString(id: Int, salt: Int, key: Int): String {
      // Only the low 16 bits of the combined value are kept as the index.
      val index = (id xor key xor 0x2c94) and 0xFFFF
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()

      // The shift is looked up by the low byte of the first stored char, with 169 used for an
      // index past the table's end.
      val shift = decodeShifts.getOrElse(chars[0].code and 0xFF) { 169 }
      val mixed = salt xor key
      var byteKey = (mixed and 0xFF) - shift
      // For example, a low byte of 10 with a shift of 20 gives -10, which wraps to 246.
      if (byteKey < 0) byteKey += 256

      // This second key comes from bits 8 to 15 of the mixed value and wraps the same way.
      var shortKey = ((mixed and 0xFFFF) ushr 8) - shift
      if (shortKey < 0) shortKey += 256

      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor byteKey).toChar()
          // Rotates the key right by 3 within 8 bits, then mixes in the char just produced, so
          // each char affects the next char at the same parity.
          byteKey = (((byteKey ushr 3) or (byteKey shl 5)) xor chars[i].code) and 0xFF
        }
        else {
          chars[i] = (chars[i].code xor shortKey).toChar()
          shortKey = (((shortKey ushr 3) or (shortKey shl 5)) xor chars[i].code) and 0xFF
        }
      }
      // Interning and caching mean repeated calls for one index return the same String instance.
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
