/*
 * Runs one connection attempt for a handler over a given transport. It claims a call number and
 * stops if the handler does not accept it; otherwise it reads pending channel data, negotiates,
 * waits for the password step, offers ConnectedState, attaches the transport to the session and
 * swaps the handler state to PendingConnection. Failures are sorted by type: a ConnectionFailure
 * sends a reply frame and becomes a decline or a handler failure, cancellation sends an empty
 * frame and is rethrown, a closed channel calls onClosed, and anything else goes to onFailure. Log
 * text comes from a companion string table that decode fills on first use and caches per slot.
 */
package com.intellij.platform.split.connection.session

import com.intellij.openapi.diagnostic.debug
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.platform.split.connection.property.Config
import com.intellij.platform.split.connection.property.ConnectedState
import com.intellij.platform.split.connection.property.ConnectionDecline
import com.intellij.platform.split.connection.property.ConnectionFailure
import com.intellij.platform.split.connection.property.channel.command.EmptyCommand
import com.intellij.platform.split.connection.property.channel.command.PasswordResponse
import com.intellij.platform.split.connection.session.start.TransportInfo
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException

internal class ConnectionFlow(
  private val handler: ConnectionHandler,
  private val transport: TransportInfo,
) {
  /**
   * Returns nothing; callers learn the outcome only through handler.endpoint offers and the
   * handler callbacks. ConnectionFailure, closed channels and other throwables are absorbed here,
   * while CancellationException propagates after a best-effort empty frame.
   */
  suspend fun run() {
    // Set only on the not-accepted early return, so the finally block, which still runs after that
    // return, can pick its log entry.
    var rejected = false
    try {
      LOG.info("${handler.name}${decode(1377021420 + (-2121).toChar().code, 1377021420 + (-11039).toChar().code, STRING_KEY.toInt())}")
      // The number is claimed before the acceptance check and is the value isAccepted is asked
      // about.
      val callNumber = handler.acquireCall()
      LOG.info("${handler.name}${decode(1377021420 + (-2122).toChar().code, -1377021420 + -(-7364).toChar().code, STRING_KEY.toInt())}$callNumber")
      if (!handler.isAccepted(callNumber)) {
        LOG.info("${handler.name}${decode(1377021420 + (-2123).toChar().code, 1377021420 + (-7020).toChar().code, STRING_KEY.toInt())}$callNumber")
        rejected = true
        return
      }
      LOG.debug { "${handler.name}${decode(1377021420 + (-2117).toChar().code, -1377021420 + -(-11660).toChar().code, STRING_KEY.toInt())}" }
      // Pending data is read before negotiation so that the second negotiate call can receive it.
      val pending = transport.channel.pending()
      LOG.debug { "${handler.name}${decode(1377021420 + (-2118).toChar().code, 1377021420 + (-8897).toChar().code, STRING_KEY.toInt())}" }
      LOG.debug { "${handler.name}${decode(1377021420 + (-2119).toChar().code, 1377152490 - (-3333).toChar().code, STRING_KEY.toInt())}" }
      // Negotiation runs twice in this order: first with only the encryption flag, then with the
      // flag and the pending data.
      handler.negotiate(handler.isEncrypted())
      handler.negotiate(handler.isEncrypted(), pending)
      // A ConnectionFailure raised while waiting skips the rest of this block, so nothing below is
      // reached unless the password step completes.
      handler.awaitPassword()
      handler.setEncrypted(handler.isEncrypted())
      // ConnectedState is offered before the transport is attached and before the state swap, so
      // observers can see it while stateRef still holds the old state.
      handler.endpoint.offer(ConnectedState)
      handler.session.attachTransport(transport)
      // retry until the state is swapped, unless the handler went idle meanwhile
      while (true) {
        val previous = handler.stateRef.get()
        // An idle handler keeps its state; the transport channel is reset instead of being stored.
        if (previous == IdleState) {
          transport.channel.reset()
          break
        }
        // compareAndExchange returns the value it found, which equals previous only when this call
        // installed PendingConnection; otherwise another writer changed stateRef and the loop
        // rereads it.
        if (handler.stateRef.compareAndExchange(previous, PendingConnection(transport)) == previous) {
          break
        }
      }
      LOG.info("${handler.name}${decode(1377021420 + (-2120).toChar().code, -1377021420 + -(-1286).toChar().code, STRING_KEY.toInt())}")
    } catch (e: ConnectionFailure) {
      LOG.info("${handler.name}${decode(1377021420 + (-2114).toChar().code, -1377152490 - -(-14173).toChar().code, STRING_KEY.toInt())}${e.config}${decode(1377021420 + (-2115).toChar().code, 1377152490 - (-3249).toChar().code, STRING_KEY.toInt())}${e.message}")
      // Config.ACCEPTED is not a valid failure here: error throws IllegalStateException from
      // inside this catch, so it escapes run after the finally block.
      if (e.config == Config.ACCEPTED) {
        error(decode(1377021420 + (-2116).toChar().code, 1377021420 + (-5195).toChar().code, STRING_KEY.toInt()))
      }
      try {
        // PASSWORD_REQUIRED is answered with an empty command; every other config is sent back in
        // a PasswordResponse with an empty byte array.
        val response = if (e.config == Config.PASSWORD_REQUIRED) {
          EmptyCommand()
        } else {
          PasswordResponse(e.config, byteArrayOf())
        }
        handler.session.sendFrame(response)
      } catch (closed: ClosedChannelException) {
        LOG.warn("${handler.name}${decode(1377021420 + (-2109).toChar().code, -1377021420 + -(-10378).toChar().code, STRING_KEY.toInt())}${closed.message}", closed)
      }
      // USER_DECLINED maps to UserDeclined and GUESTS_DENIED to GuestLimitReached as decline
      // events; any other config reaches onFailure with the original exception.
      when (e.config) {
        Config.USER_DECLINED -> {
          handler.endpoint.offer(ConnectionDecline(ConnectionDeclineReason.UserDeclined))
        }
        Config.GUESTS_DENIED -> {
          handler.endpoint.offer(ConnectionDecline(ConnectionDeclineReason.GuestLimitReached))
        }
        else -> {
          handler.onFailure(e)
        }
      }
    } catch (e: CancellationException) {
      LOG.info("${handler.name}${decode(1377021420 + (-2110).toChar().code, 1377152490 - (-18868).toChar().code, STRING_KEY.toInt())}${e.message}")
      // A closed channel while sending is ignored so that the original cancellation is what gets
      // rethrown.
      try {
        handler.session.sendFrame(EmptyCommand())
      } catch (_: ClosedChannelException) {
      }
      throw e
    } catch (e: ClosedChannelException) {
      // Reached only for closed channels outside the ConnectionFailure reply, which handles its
      // own.
      LOG.warn("${handler.name}${decode(1377021420 + (-2111).toChar().code, 1377152490 - (-16396).toChar().code, STRING_KEY.toInt())}${e.message}", e)
      handler.onClosed()
    } catch (e: Throwable) {
      // Listed last so that the typed branches above take precedence; Errors land here too and go
      // to onFailure.
      LOG.warn("${handler.name}${decode(1377021420 + (-2112).toChar().code, -1377152490 - -(-7817).toChar().code, STRING_KEY.toInt())}${e.message}", e)
      handler.onFailure(e)
    } finally {
      // the early return logs the state with its own string table entry
      if (rejected) {
        LOG.info("${handler.name}${decode(1377021420 + (-2124).toChar().code, -1377152490 - -(-10715).toChar().code, STRING_KEY.toInt())}${handler.connected.value}")
      } else {
        // Every other exit, including rethrown cancellation and the ACCEPTED error, logs the
        // connected value through this entry.
        LOG.info("${handler.name}${decode(1377021420 + (-2113).toChar().code, -1377152490 - -(-1374).toChar().code, STRING_KEY.toInt())}${handler.connected.value}")
      }
    }
  }

  private companion object {
    /**
     * Every decode call passes this after toInt(), which keeps only the low 32 bits.
     */
    const val STRING_KEY = 109820936676855L

    /**
     * Applied during table setup by character position modulo 7.
     */
    private val CHUNK_MASKS = intArrayOf(21, 81, 34, 53, 118, 35, 51)

    /**
     * Has 256 entries, so the low byte of an entry's first char is always a valid index; the value
     * found is the base subtracted from both decode keys.
     */
    private val SEED_TABLE = intArrayOf(
      50, 240, 76, 97, 149, 176, 159, 110, 11, 129,
      37, 174, 94, 252, 104, 40, 208, 23, 1, 239,
      107, 100, 234, 218, 192, 120, 177, 219, 214, 171,
      195, 83, 150, 137, 41, 93, 38, 254, 117, 246,
      63, 181, 247, 43, 66, 74, 130, 67, 35, 207,
      153, 17, 139, 142, 222, 226, 136, 109, 147, 125,
      80, 204, 95, 146, 49, 128, 12, 32, 199, 70,
      60, 79, 197, 164, 255, 52, 6, 193, 196, 19,
      4, 42, 241, 14, 77, 140, 87, 188, 30, 69,
      71, 84, 161, 134, 78, 194, 86, 154, 39, 127,
      126, 230, 248, 105, 112, 18, 167, 90, 21, 72,
      33, 211, 237, 81, 101, 232, 89, 113, 36, 169,
      48, 245, 224, 53, 203, 26, 231, 141, 106, 200,
      58, 227, 75, 187, 122, 213, 189, 121, 152, 29,
      155, 54, 62, 132, 157, 45, 228, 217, 10, 98,
      170, 249, 51, 238, 61, 57, 179, 209, 166, 185,
      243, 168, 115, 65, 3, 145, 180, 162, 68, 47,
      175, 118, 253, 223, 25, 73, 220, 55, 96, 148,
      143, 182, 184, 235, 158, 242, 64, 5, 124, 116,
      173, 233, 16, 88, 172, 186, 0, 190, 2, 34,
      205, 135, 46, 229, 27, 31, 131, 7, 82, 178,
      144, 244, 133, 99, 138, 191, 123, 114, 85, 24,
      236, 111, 250, 13, 108, 56, 215, 201, 212, 183,
      44, 216, 225, 92, 28, 206, 102, 151, 8, 202,
      9, 119, 160, 165, 91, 15, 103, 22, 251, 221,
      59, 198, 20, 163, 156, 210,
    )

    /**
     * Both arrays have 17 slots: encodedStrings is filled once in init, and decodedStrings starts
     * all null and caches decode results per slot.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      // each entry is a length char followed by its chars; the first block uses key 68, the second key 25
      val strings = arrayOfNulls<String>(17)
      var count = 0
      var data = ""
      var length = data.length
      var chunk = 27
      var position = -1
      var blockKey = 68
      var lastBlock = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunk).toCharArray()
        var i = 0
        do {
          // Each char is XORed with the block key combined with the mask at i % 7.
          chars[i] = (chars[i].code xor (blockKey xor CHUNK_MASKS[i % 7])).toChar()
          i++
        } while (i < chars.size)
        strings[count++] = String(chars).intern()
        position += chunk
        if (position < length) {
          // While data remains, the char at position gives the length of the next entry, and
          // position++ at the loop top skips past that length char.
          chunk = data[position].code
          continue
        }
        // Only two blocks are read: after the first, the state is reset for the second block, and
        // after the second, the loop ends.
        if (lastBlock) {
          break
        }
        data = ""
        length = data.length
        chunk = 39
        position = -1
        blockKey = 25
        lastBlock = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(17)
    }

    // Decodes an entry of the string table once and caches the result.
    fun decode(index: Int, seed: Int, key: Int): String {
      // The slot is index xor key xor a fixed constant, kept to 16 bits; callers must pass values
      // that land in 0..16, or the array access throws.
      val slot = (index xor key xor 0xffffc054.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val base = SEED_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // The low byte of seed xor key, minus base and wrapped into 0..255, is the even-position
        // key; for example, a low byte of 10 with base 200 gives 10 - 200 + 256 = 66.
        var evenKey = (mixed and 0xff) - base
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key uses the second byte of the same value, minus the same base.
        var oddKey = ((mixed and 0xffff) ushr 8) - base
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by three bits within a byte and XORed with the just-decoded
            // char, so each char depends on the earlier ones of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The interned result is stored so later calls for this slot skip decoding.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
