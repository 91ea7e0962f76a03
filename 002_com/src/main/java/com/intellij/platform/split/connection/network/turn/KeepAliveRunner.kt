/*
 * Keeps a TURN allocation and its channel bindings alive for as long as a lifetime is alive, and
 * looks up its log text in a masked string table. KeepAliveRunner.run waits refreshDelay on each
 * pass, gets the active allocation, and skips the pass if there is none or its lifetime has ended.
 * Otherwise it refreshes the allocation if needed and then re-binds each channel that needs it.
 * Log strings come from decodeString, which decodes a slot of encodedStrings on first use and
 * caches the result in decodedStrings.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import kotlinx.coroutines.delay
import org.ice4j.Transport
import org.ice4j.TransportAddress
import java.util.concurrent.CancellationException

@Suppress("SpellCheckingInspection")
internal class KeepAliveRunner(
  private val turnClient: TurnClient,
  private val lifetime: Lifetime,
  private val refreshDelay: Long,
) {
  suspend fun run() {
    // key for the string table lookups
    val stringKey = 40080637124475L.toInt()
    // Set before the loop starts, so the client reports a running keep-alive loop even during the
    // first delay.
    turnClient.isKeepAliveThreadRunning.set(true)
    TurnClient.logger.info(decodeString(2325565, -2307890, stringKey))
    try {
      // The lifetime is checked only after each pass, so a pass whose delay ends after the
      // lifetime has terminated still runs once.
      while (lifetime.isAlive) {
        delay(refreshDelay)
        TurnClient.logger.debug { decodeString(2325564, 2326281, stringKey) }
        val allocation = turnClient.getActiveAllocationOrNull()
        TurnClient.logger.debug { decodeString(2325567, 2301948, stringKey) + allocation?.relayedAddress }
        if (allocation == null) {
          TurnClient.logger.info(decodeString(2325566, -2309397, stringKey))
          // Continuing goes back to the lifetime check and then to a full refreshDelay before the
          // next try.
          continue
        }
        if (allocation.lifetime.isNotAlive) {
          TurnClient.logger.info(decodeString(2325561, -2311975, stringKey))
          continue
        }
        try {
          // The allocation is refreshed before the channels, so bindings are renewed against a
          // refreshed allocation.
          if (allocation.isRefreshRequired()) {
            turnClient.refreshAllocation()
          }

          TurnClient.logger.debug { decodeString(2325560, -2309877, stringKey) }
          val channels = turnClient.socket.peersByChannel.values
          for (channel in channels) {
            if (channel.isRefreshRequired()) {
              val channelNumber = channel.channelNumber
              // Each channel is re-bound under its existing number, with its peer address wrapped
              // as a UDP transport address.
              val targetAddress: TransportAddress = TransportAddress(channel.peerAddress, Transport.UDP)
              turnClient.channelBind(channelNumber, targetAddress)
            }
          }
        }
        catch (e: TurnError) {
          TurnClient.logger.error(decodeString(2325562, 2304334, stringKey) + e.message, e)
        }
        catch (e: Throwable) {
          TurnClient.logger.error(decodeString(2325557, 2314252, stringKey) + e.message, e)
        }
      }
      // Reached only once the lifetime is no longer alive.
      TurnClient.logger.info(decodeString(2325556, -2306890, stringKey))
    }
    catch (e: InterruptedException) {
      TurnClient.logger.info(decodeString(2325559, 2304945, stringKey))
    }
    catch (e: CancellationException) {
      // A cancelled coroutine ends the loop here, because delay throws this exception.
      TurnClient.logger.info(decodeString(2325558, 2305105, stringKey))
    }
    catch (e: Throwable) {
      TurnClient.logger.error(decodeString(2325553, 2308108, stringKey) + e.message, e)
    }
  }
}

/**
 * Built once when the file's top-level state is initialized, with one slot per string id.
 */
private var encodedStrings: Array<String?> = unmaskStringTable()
private var decodedStrings: Array<String?> = arrayOfNulls<String>(14)
/**
 * Indexed by the low byte of an encoded string's first character, giving the offset that
 * decodeString subtracts from both keys.
 */
private val switchValues: IntArray = intArrayOf(221, 157, 201, 140, 202, 212, 79, 98, 102, 32, 99, 37, 196, 142, 83, 25, 172, 44, 170, 125, 143, 139, 115, 85, 240, 144, 41, 103, 238, 23, 203, 30,
                                                12, 72, 223, 176, 209, 239, 67, 106, 188, 81, 95, 53, 226, 88, 247, 251, 105, 200, 222, 70, 229, 6, 59, 43, 224, 49,
                                                162, 146, 241, 13, 36, 120, 194, 118, 47, 192, 191, 29, 38, 82, 113, 78, 92, 131, 114, 96, 24, 211, 51, 97, 205, 58,
                                                179, 168, 64, 228, 19, 252, 255, 198, 148, 135, 129, 123, 27, 214, 245, 74, 28, 132, 246, 93, 219, 147, 210, 153, 52, 184,
                                                233, 163, 119, 158, 134, 116, 3, 9, 151, 73, 34, 86, 166, 177, 50, 71, 189, 244, 89, 108, 117, 149, 206, 220,
                                                31, 62, 128, 76, 150, 175, 152, 124, 171, 141, 195, 204, 87, 91, 39, 111, 60, 20, 242, 231, 121, 0, 208, 243,
                                                112, 104, 145, 161, 181, 17, 133, 217, 183, 33, 159, 7, 21, 54, 122, 156, 199, 137, 164, 65, 197, 178, 174, 235, 69,
                                                185, 180, 101, 84, 248, 22, 100, 46, 138, 55, 11, 77, 61, 56, 109, 186, 8, 68, 4, 42, 254, 110, 107, 165, 66,
                                                227, 230, 169, 10, 160, 48, 5, 154, 94, 234, 213, 63, 57, 193, 16, 167, 35, 90, 15, 207, 173, 45, 155, 1, 2, 187,
                                                236, 127, 130, 40, 232, 18, 14, 136, 126, 225, 26, 216, 75, 182, 249, 190, 80, 215, 250, 218, 253, 237)

// Splits the masked blobs into chunks (each next chunk length is stored before it) and unmasks every chunk.
private fun unmaskStringTable(): Array<String?> {
  val table = arrayOfNulls<String>(14)
  val masks = intArrayOf(30, 38, 20, 71, 33, 85, 74)
  var count = 0
  // Each triple holds a blob, the length of its first chunk as a character code, and the key for
  // that blob.
  for ((blob, firstLength, blobKey) in listOf(Triple("", '8', 97), Triple("", '=', 30))) {
    var length = firstLength.code
    var index = -1
    while (true) {
      // With index at -1 the first chunk starts at 0. After a chunk of length L, index points at
      // the next length character, and this increment skips it.
      index++
      val chars = blob.substring(index, index + length).toCharArray()
      for (pos in chars.indices) {
        // The mask cycles every 7 positions, counting from the start of each chunk.
        chars[pos] = (chars[pos].code xor (blobKey xor masks[pos % 7])).toChar()
      }
      // count runs across both blobs, so the chunks of the second blob fill the slots after those
      // of the first.
      table[count++] = chars.concatToString().intern()
      index += length
      if (index >= blob.length) break
      length = blob[index].code
    }
  }
  return table
}

private fun decodeString(id: Int, seed: Int, key: Int): String {
  // Only the low 16 bits are kept, and the result must fall inside the 14-slot tables.
  val slot = 65535 and ((id xor key) xor 0x2346)
  if (decodedStrings[slot] == null) {
    val cs = encodedStrings[slot]!!.toCharArray()
    val tableValue = switchValues[cs[0].code and 0xff]
    val offset = tableValue
    var evenKey = ((seed xor key) and 0xff) - offset
    // Wraps the key into 0..255; for example, a low byte of 10 with offset 30 gives -20, which
    // becomes 236.
    if (evenKey < 0) evenKey = evenKey + 256
    var oddKey = ((((seed xor key) and 0xffff) ushr 8) - offset)
    if (oddKey < 0) oddKey = oddKey + 256
    for (pos in cs.indices) {
      if (pos % 2 == 0) {
        cs[pos] = (cs[pos].code xor evenKey).toChar()
        // Together with the mask on the next line, this rotates the 8-bit key right by 3 (1
        // becomes 32). The key is then XORed with the decoded character, so each key depends on
        // the text already decoded.
        evenKey = (evenKey ushr 3) or (evenKey shl 5)
        evenKey = (evenKey xor cs[pos].code) and 0xff
      }
      else {
        cs[pos] = (cs[pos].code xor (oddKey)).toChar()
        oddKey = (oddKey ushr 3) or (oddKey shl 5)
        oddKey = (oddKey xor cs[pos].code) and 0xff
      }
    }
    // Cached, so each slot is decoded only once.
    decodedStrings[slot] = cs.concatToString().intern()
  }
  return decodedStrings[slot]!!
}
