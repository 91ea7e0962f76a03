/*
 * Runs the client's connect-and-retry loop. invoke reads the latest ConnectionSettings from a
 * StateFlow and starts connection-state tracking on a background coroutine. It then calls
 * ConnectionManager.connect repeatedly, giving each attempt its own nested child of one shared
 * connection lifetime. Failures are logged with ping readings, and most are retried after the
 * configured delay, while r and FatalConnectionException are rethrown unless the target URI
 * changed meanwhile. After a successful connect it stops the tracker, reports the elapsed
 * reconnection time and suspends until the scope is cancelled; log text comes from an encoded
 * string table in the companion object that is decoded lazily by id and cached.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.M.p.M
import com.intellij.platform.split.connection.M.p.r
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger
import com.jetbrains.thinclient.connection.failure.FatalConnectionException
import com.jetbrains.thinclient.connection.settings.reconnect.ReconnectSettings
import com.jetbrains.thinclient.connection.status.ConnectionStatus
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlin.time.TimeSource

/**
 * Keeps no mutable state of its own: each loop pass rereads state, so a URI change between
 * attempts is picked up on the next pass.
 */
internal class ReconnectMonitor(
  private val state: StateFlow<ConnectionSettings>,
  private val outer: ConnectionManager, // outer ConnectionManager
  private val pingTracker: ProtocolPingTracker,
) {
  /**
   * Returns Nothing because it either throws (cancellation or a non-retryable failure) or ends in
   * awaitCancellation, so callers must cancel the scope to stop it.
   */
  suspend operator fun invoke(scope: CoroutineScope): Nothing {
    val initialSettings = state.value
    outer.log(ConnectionManager.LOG,
              decryptString(-475074275, 475101954, STRING_SEED.toInt()) + initialSettings.uri)
    // Tracking runs as a child of scope with the settings read at entry, not later ones; it is
    // cancelled only on the success path, so after a thrown failure it lives until scope ends.
    val connectionStateCME = scope.launch(Dispatchers.Default) {
      outer.trackConnectionState(initialSettings, scope)
    }

    // One lifetime spans all attempts; terminating an attempt's nested child releases that attempt
    // alone and leaves the parent intact.
    val conLifetime = outer.lifetimes.next()
    var connectionSettings = state.value
    // Marked once before the loop, so the reported duration covers every failed attempt and delay,
    // e.g. two failures with a 5 s delay take about 10 s plus the connect times.
    val reconnectionStartMark = TimeSource.Monotonic.markNow()

    while (true) {
      // Checked on every pass, so a cancelled scope stops the loop before another attempt,
      // including after the continue that skips the delay.
      scope.ensureActive()
      connectionSettings = state.value
      ConnectionStatus.tracker.update(ConnectionStateKind.Connecting)
      val attemptLifetime = conLifetime.createNested()

      try {
        // A normal return from connect is the only way out of the loop other than a throw.
        outer.connect(attemptLifetime.lifetime, connectionSettings)
        break
      }
      catch (ce: CancellationException) {
        // Cancellation terminates the attempt's lifetime and is rethrown, so it is never reported
        // as a failure or retried.
        attemptLifetime.terminate()
        throw ce
      }
      catch (e: Throwable) {
        attemptLifetime.terminate()
        // Every non-cancellation failure is reported with both current ping readings before the
        // retry decision.
        CodeWithMeLifecycleLogger.onReconnectionFailed(outer.getContext().productName.code, true, outer.getContext().productName.version,
                                                       pingTracker.pingDirect.value,
                                                       pingTracker.pingUiThread.value)
        if (e !is r && e !is FatalConnectionException) {
          // retryable failure: wait and try again
          val retryDelay = ReconnectSettings.getInstance().retryDelay
          outer.log(ConnectionManager.LOG,
                    decryptString(-475074283, 475073948, STRING_SEED.toInt()) + e.message +
                    decryptString(-475074284, -475074579, STRING_SEED.toInt()) + retryDelay.toString(), e)
          delay(retryDelay)
          continue
        }

        // non-retryable failure: retry at once only if the target changed meanwhile
        val currentUri = state.value.uri
        // If the URI changed after this attempt read it, the error is treated as stale and the
        // next pass connects to the new URI at once.
        if (connectionSettings.uri != currentUri) {
          outer.log(ConnectionManager.LOG,
                    decryptString(-475074276, 475084593, STRING_SEED.toInt()) + currentUri +
                    decryptString(-475074273, 475073985, STRING_SEED.toInt()) + connectionSettings.uri +
                    decryptString(-475074274, 475102176, STRING_SEED.toInt()))
          continue
        }
        if (e is r) {
          outer.log(ConnectionManager.LOG,
                    decryptString(-475074279, 475100047, STRING_SEED.toInt()) + e.message +
                    decryptString(-475074280, -475079825, STRING_SEED.toInt()), e)
        }
        else {
          outer.log(ConnectionManager.LOG,
                    decryptString(-475074277, -475099470, STRING_SEED.toInt()) + (e as M).message +
                    decryptString(-475074278, 475074238, STRING_SEED.toInt()), e)
        }
        // Rethrown unchanged, ending invoke; the attempt lifetime was already terminated above.
        throw e
      }
    }

    val reconnectionduration = reconnectionStartMark.elapsedNow()

    // Stopped once connected; ensureActive then keeps a reconnection from being reported if the
    // scope was cancelled meanwhile.
    connectionStateCME.cancel()
    scope.ensureActive()
    outer.reportReconnection(reconnectionduration)

    outer.log(ConnectionManager.LOG,
              decryptString(-475074281, -475088280, STRING_SEED.toInt()) + connectionSettings.uri +
              decryptString(-475074282, 475074614, STRING_SEED.toInt()) + reconnectionduration.inWholeMilliseconds +
              decryptString(-475074287, 475093527, STRING_SEED.toInt()))

    // Holds the coroutine after a successful connect; it leaves only through cancellation.
    awaitCancellation()
  }

  companion object {
    /**
     * Only the low 32 bits matter, since every call passes STRING_SEED.toInt().
     */
    private const val STRING_SEED = 101520617074219L

    private val CHUNK_KEY = intArrayOf(59, 19, 32, 39, 13, 80, 8)

    private val SHIFT_TABLE = intArrayOf(
      215, 10, 233, 174, 125, 154, 197, 42, 246, 38, 130, 69, 228, 227, 209, 123,
      145, 52, 190, 91, 231, 9, 12, 29, 198, 17, 87, 5, 34, 98, 202, 223,
      103, 25, 41, 142, 107, 212, 15, 4, 86, 97, 168, 186, 224, 22, 248, 182,
      0, 247, 32, 144, 119, 180, 191, 226, 21, 68, 108, 59, 193, 90, 235, 134,
      148, 206, 177, 211, 175, 133, 92, 135, 109, 70, 179, 139, 112, 147, 185, 217,
      255, 31, 19, 201, 151, 243, 117, 230, 106, 110, 80, 178, 47, 104, 188, 232,
      71, 213, 55, 1, 49, 120, 167, 207, 79, 111, 210, 18, 237, 105, 48, 214,
      37, 169, 102, 7, 204, 252, 194, 137, 225, 124, 100, 35, 77, 26, 43, 95,
      45, 44, 254, 205, 238, 16, 155, 166, 23, 60, 73, 101, 115, 84, 161, 65,
      141, 13, 74, 40, 14, 11, 153, 118, 94, 159, 63, 216, 208, 173, 219, 57,
      242, 146, 121, 158, 39, 234, 72, 6, 85, 160, 3, 187, 62, 195, 96, 78,
      93, 162, 81, 150, 218, 189, 192, 200, 24, 127, 131, 181, 128, 222, 132, 33,
      58, 221, 54, 89, 184, 143, 28, 140, 8, 229, 164, 30, 251, 46, 236, 129,
      114, 203, 239, 82, 165, 83, 250, 152, 171, 138, 136, 20, 66, 99, 2, 157,
      163, 240, 67, 156, 220, 149, 199, 36, 241, 244, 245, 196, 170, 56, 88, 53,
      122, 113, 249, 183, 253, 61, 27, 176, 116, 51, 172, 64, 75, 126, 76, 50,
    )

    /**
     * Holds the encoded entries that decryptString reads by index.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Caches decoded results under the same index, null until first requested.
     */
    private val decryptedStrings: Array<String?>

    // Unpacks the length-prefixed encrypted string table
    init {
      // Sized for 14 entries to match decryptedStrings, since decryptString indexes both arrays
      // with the same value.
      val strings = arrayOfNulls<String>(14)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = '+'.code
      var position = -1
      var xorKey = 56
      var secondPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (xorKey xor CHUNK_KEY[index % 7])).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (secondPart) {
          break
        }
        data = ""
        dataLength = data.length
        chunkLength = 3
        position = -1
        xorKey = 2
        secondPart = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(14)
    }

    // Decrypts and caches an entry of the encrypted string table
    private fun decryptString(id: Int, key: Int, seed: Int): String {
      // The id is XORed with the seed and a constant, then masked to 16 bits; the result must fall
      // within the 14 table entries.
      val index = (id xor seed xor 0xffff9f36.toInt()) and 0xffff
      // Each index is decoded at most once, and later calls return the cached interned string.
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first character picks a shift from SHIFT_TABLE, which is subtracted from both low
        // bytes of key xor seed, wrapping by adding 256, e.g. a byte of 10 with shift 30 gives
        // 236.
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions keep separate running keys; after each XOR the key is rotated
        // right by 3 within 8 bits and mixed with the decoded character, so each output depends on
        // earlier ones of the same parity.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
