/*
 * Runs the server-side startup of one client's project session inside a tracing span, and also
 * rebuilds the span and event names from packed character data. At load time, the packed sources
 * are split into segments and unmasked into a fixed array. decodeString picks an entry by index,
 * applies a second per-character pass and caches the result. ClientSessionStarter.start calls the
 * listener and the solution in a fixed order, switching to the EDT for each callback, recording an
 * event between steps, and ending the span on every exit.
 */
package com.jetbrains.rdserver.connection

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import io.opentelemetry.api.trace.StatusCode
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Per-position keys applied to every packed segment of the encoded sources
private val SEGMENT_KEYS = intArrayOf(112, 77, 113, 79, 11, 90, 124)

// Seed per first character of an encoded string
private val CHAR_SEEDS = intArrayOf(
  21, 222, 250, 137, 152, 132, 43, 242, 146, 224,
  126, 249, 186, 29, 196, 40, 130, 49, 0, 48,
  98, 177, 225, 190, 213, 89, 212, 20, 157, 16,
  160, 83, 52, 5, 67, 63, 109, 154, 255, 13,
  54, 218, 201, 78, 68, 38, 231, 188, 223, 50,
  233, 56, 210, 234, 140, 246, 162, 46, 104, 22,
  118, 247, 167, 198, 151, 205, 191, 214, 168, 145,
  8, 245, 18, 80, 44, 72, 251, 51, 27, 217,
  134, 170, 9, 24, 75, 175, 207, 187, 71, 74,
  184, 215, 219, 182, 60, 26, 131, 57, 227, 166,
  6, 45, 64, 62, 143, 12, 117, 47, 77, 34,
  179, 199, 173, 189, 85, 76, 128, 243, 55, 129,
  66, 133, 194, 58, 169, 96, 33, 10, 39, 216,
  88, 25, 102, 90, 181, 113, 150, 32, 236, 163,
  31, 183, 59, 1, 97, 108, 115, 91, 81, 79,
  156, 122, 220, 95, 164, 229, 94, 185, 86, 197,
  221, 240, 17, 253, 28, 158, 235, 70, 155, 149,
  195, 120, 3, 248, 124, 153, 35, 176, 107, 123,
  30, 193, 228, 110, 239, 138, 200, 232, 148, 254,
  61, 244, 192, 165, 180, 136, 87, 73, 99, 41,
  69, 112, 252, 19, 114, 178, 7, 208, 111, 101,
  37, 84, 42, 2, 15, 14, 209, 100, 237, 142,
  172, 116, 202, 211, 105, 141, 121, 147, 23, 159,
  144, 53, 36, 203, 241, 119, 226, 127, 93, 125,
  4, 65, 106, 92, 161, 82, 11, 174, 206, 204,
  238, 135, 171, 139, 103, 230,
)

// Each source packs segments: the first has the given length, every later one is prefixed by its length char
private val encodedStrings: Array<String?> = run {
  // Eight slots; count grows by one per segment across both sources, so the segment total must fit
  // the range that decodeString indexes.
  val strings = arrayOfNulls<String>(8)
  var count = 0
  // Each triple holds the packed source, the length of its first segment, and a key mixed into
  // every character of that source.
  for ((source, firstLength, key) in listOf(Triple("", 31, 11), Triple("", 37, 109))) {
    var length = firstLength
    var start = 0
    while (true) {
      val chars = source.substring(start, start + length).toCharArray()
      var j = 0
      do {
        // The mask depends on the position within the segment, so position 9 uses SEGMENT_KEYS[2]
        // xor the source key.
        chars[j] = (chars[j].code xor (key xor SEGMENT_KEYS[j % 7])).toChar()
        j++
      } while (j < chars.size)
      strings[count++] = String(chars).intern()
      start += length
      if (start >= source.length) break
      // The character right after a segment gives the next segment's length as its code, and start
      // then skips past it.
      length = source[start].code
      start++
    }
  }
  strings
}

/**
 * Filled lazily and kept parallel to encodedStrings, so each entry is transformed at most once.
 */
private val decodedStrings = arrayOfNulls<String>(8)

// Decodes an encoded string once and caches it
private fun decodeString(id: Int, salt: Int, key: Int): String {
  // The id and key must mix to an index from 0 to 7, or the array access fails.
  val index = (id xor key xor 0x3006) and 0xffff
  if (decodedStrings[index] == null) {
    val chars = encodedStrings[index]!!.toCharArray()
    // The seed is chosen by the low byte of the stored first character, before this pass changes
    // it.
    val seed = CHAR_SEEDS[chars[0].code and 0xff]
    val mixed = salt xor key
    var evenKey = (mixed and 0xff) - seed
    // Wraps into 0..255; for example, a low byte of 10 with a seed of 30 gives -20, then 236.
    if (evenKey < 0) evenKey += 256
    var oddKey = ((mixed and 0xffff) ushr 8) - seed
    if (oddKey < 0) oddKey += 256
    for (j in chars.indices) {
      if (j % 2 == 0) {
        chars[j] = (chars[j].code xor evenKey).toChar()
        // Rotates the key right by 3 within 8 bits, then mixes in the just-decoded character, so
        // 0x81 becomes 0x30 before the xor. Characters must therefore be processed in order.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
      }
      else {
        chars[j] = (chars[j].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
      }
    }
    decodedStrings[index] = String(chars).intern()
  }
  return decodedStrings[index]!!
}

/**
 * Starts a [RemoteProjectSessionImpl] for a client inside a tracing span: notifies the listener,
 * starts message delivery, delivers the [Solution] and preloads the project services.
 * Call [ClientSessionStarter.start].
 */
private class ClientSessionStarter(
  private val appSession: RemoteAppSessionImpl,
  private val listenerManager: PerClientProtocolExtListenerManager,
  private val projectSession: RemoteProjectSessionImpl,
  private val solution: Solution,
  private val clientListener: RemoteClientSessionListener,
  private val lifetime: LifetimeDefinition,
) {
  suspend fun start(scope: CoroutineScope) {
    // toInt keeps only the low 32 bits. The same key is used for all three names.
    val key = 84542660774143L.toInt()
    val span = TelemetryManager.getTracer(RDCT).spanBuilder(decodeString(524542140 - 10179, -524542140 - -417, key)).startSpan()
    try {
      span.makeCurrent().use {
        // With any modality, the callback can run on the EDT even while a modal dialog is open,
        // and it carries the client's id.
        withContext(Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement()) {
          deliverSession(clientListener, lifetime, projectSession)
        }

        span.addEvent(decodeString(524542140 - 10175, 524542140 - 9845, key))

        // Runs in the caller's context, after the listener sees the session and before the
        // solution connects.
        listenerManager.startDeliveringMessages(projectSession, solution)

        // Unlike the other two EDT switches, this one sets no client id.
        withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
          deliverSolution(solution)
        }

        span.addEvent(decodeString(524542140 - 10173, -524542140 - -4017, key))

        // Services are preloaded before the listener is told the session is preloaded.
        projectSession.preloadServices(scope)

        withContext(Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement()) {
          preloadSession(clientListener, lifetime, projectSession, solution)
        }
      }
    }
    catch (e: CancellationException) {
      // Cancellation propagates without marking the span as failed.
      throw e
    }
    catch (e: Throwable) {
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      // The span is ended on success, cancellation and failure alike, after use has closed its
      // current scope.
      span.end()
    }
  }

  private suspend fun preloadSession(
    clientListener: RemoteClientSessionListener,
    lifetime: LifetimeDefinition,
    projectSession: RemoteProjectSessionImpl,
    solution: Solution,
  ) {
    clientListener.sessionPreloaded(projectSession, lifetime, solution)
  }

  private suspend fun deliverSolution(solution: Solution) {
    solution.connectClient()
  }

  private suspend fun deliverSession(
    clientListener: RemoteClientSessionListener,
    lifetime: LifetimeDefinition,
    projectSession: RemoteProjectSessionImpl,
  ) {
    clientListener.sessionDelivered(projectSession, lifetime)
  }
}
