/*
 * Runs a repeating alarm that watches whether a bound component adapter keeps collecting draw
 * operations without being flushed, and reacts once too much time has passed. The constructor
 * schedules the first check, and every `inspect` run schedules the next one until the alarm is
 * disposed. `notifyFlush` is the only shown writer of `lastFlushTime`, which `inspect` compares
 * against the configured interval. When the check trips, it reads the Swing repaint state through
 * reflection, optionally logs it, optionally repairs that state, and optionally forces a flush.
 * Settings are read once, when the companion object is initialized.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.Alarm
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.rd.platform.codeWithMe.lux.util.setField
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.sun.java.swing.SwingUtilities3
import java.lang.reflect.InvocationTargetException
import java.time.Instant
import javax.swing.RepaintManager
import javax.swing.RootPaneContainer
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

class LuxFlushAwareAlarm(private val adapter: LuxComponentAdapter) : Alarm(adapter.disposable) {

  companion object {
    /**
     * Only the low 32 bits of this seed reach `decryptString`, through `toInt()`; `tryGetProperty`
     * passes the full long to `ReflectiveCalls.method`.
     */
    private const val KEY_SEED = 137818443247060L

    // Per-position masks applied while unpacking the string table
    private val TABLE_MASKS = intArrayOf(88, 79, 62, 20, 68, 54, 88)

    // Key offsets selected by the first character of an encoded string
    private val KEY_OFFSETS = intArrayOf(
      175, 90, 184, 141, 166, 108, 152, 129, 171, 215,
      58, 122, 50, 244, 11, 253, 94, 213, 145, 21,
      229, 87, 219, 205, 29, 59, 168, 63, 14, 34,
      45, 119, 1, 224, 204, 132, 118, 117, 123, 173,
      185, 100, 32, 48, 240, 86, 149, 190, 138, 39,
      193, 232, 220, 49, 150, 212, 106, 189, 27, 246,
      228, 154, 4, 51, 10, 62, 160, 6, 192, 73,
      134, 236, 254, 56, 218, 65, 239, 131, 98, 67,
      148, 111, 31, 234, 233, 144, 191, 53, 245, 208,
      180, 158, 36, 75, 231, 170, 194, 226, 186, 40,
      96, 161, 24, 159, 207, 72, 8, 252, 222, 120,
      23, 199, 209, 52, 77, 85, 221, 80, 177, 46,
      28, 54, 130, 230, 115, 16, 140, 238, 83, 91,
      127, 235, 61, 81, 112, 93, 174, 26, 37, 163,
      35, 38, 55, 197, 95, 15, 5, 0, 139, 206,
      110, 153, 12, 143, 121, 202, 216, 17, 188, 181,
      250, 241, 79, 169, 135, 84, 176, 136, 60, 255,
      128, 92, 97, 13, 195, 82, 196, 109, 103, 155,
      107, 7, 9, 76, 156, 102, 142, 43, 66, 249,
      167, 30, 22, 251, 99, 172, 225, 71, 165, 133,
      242, 44, 70, 243, 18, 203, 217, 126, 114, 104,
      78, 237, 47, 20, 113, 200, 125, 124, 201, 198,
      157, 88, 68, 101, 33, 210, 2, 146, 25, 162,
      69, 223, 151, 57, 179, 178, 19, 227, 64, 182,
      137, 247, 105, 214, 187, 164, 3, 183, 41, 211,
      147, 116, 74, 89, 42, 248
    )

    /**
     * Companion initializers run top to bottom, so this table and the cache must exist before the
     * `decryptString` calls below; the mask and offset arrays are already declared above.
     */
    private val encryptedStrings: Array<String?> = decodeStringTable()
    /**
     * This is a lazy cache indexed like `encryptedStrings`, so each entry is decrypted at most
     * once.
     */
    private val decryptedStrings = arrayOfNulls<String>(40)

    private val FLUSH_AWARE_ENABLED_KEY = decryptString(-1532630046, 1532652269, KEY_SEED.toInt())
    private val FLUSH_AWARE_INFORM_KEY = decryptString(-1532630045, 1532639751, KEY_SEED.toInt())
    private val FLUSH_AWARE_INTERVAL_KEY = decryptString(-1532630044, 1532653781, KEY_SEED.toInt())
    private val FLUSH_AWARE_FIRST_FLUSH_DELAY_KEY = decryptString(-1532630043, -1532640603, KEY_SEED.toInt())
    private val FLUSH_AWARE_FORCE_FLUSH_KEY = decryptString(-1532630042, -1532627761, KEY_SEED.toInt())
    private val FLUSH_AWARE_AUTO_RECOVERY = decryptString(-1532630041, 1532648645, KEY_SEED.toInt())

    /**
     * A missing setting gives null, and `null != false` is true, so each flag defaults to on; a
     * value counts as true only if it is "true" in any case, so "off" or "yes" turns the flag off.
     */
    private val flushAwareEnabled =
      tryGetProperty(decryptString(-1532630053, -1532657460, KEY_SEED.toInt()))?.toBoolean() != false
    private val flushAwareInformEnabled =
      tryGetProperty(decryptString(-1532630052, 1532629252, KEY_SEED.toInt()))?.toBoolean() != false
    /**
     * Unparsable or missing values fall back to 100 ms here and to 2000 ms for the first delay.
     */
    private val flushAwareIntervalMs =
      tryGetProperty(decryptString(-1532630051, 1532647236, KEY_SEED.toInt()))?.toIntOrNull() ?: 100
    private val flushAwareFirstFlushDelayMs =
      tryGetProperty(decryptString(-1532630050, 1532642832, KEY_SEED.toInt()))?.toIntOrNull() ?: 2000
    private val flushAwareForceFlush =
      tryGetProperty(decryptString(-1532630049, -1532634123, KEY_SEED.toInt()))?.toBoolean() != false
    private val flushAwareAutoRecovery =
      tryGetProperty(decryptString(-1532630048, 1532629860, KEY_SEED.toInt()))?.toBoolean() != false

    private val logger = Logger.getInstance(LuxFlushAwareAlarm::class.java)

    // Reads a setting through the reflectively resolved lookup method
    private fun tryGetProperty(key: String): String? {
      val arguments = ReflectiveCalls.arguments(key)
      val method = ReflectiveCalls.method(7794371404735537721L, KEY_SEED)
      return try {
        method.invoke(null, *arguments) as String?
      } catch (e: InvocationTargetException) {
        // The reflective wrapper is unwrapped so callers see the lookup's own exception instead of
        // `InvocationTargetException`.
        throw e.targetException
      }
    }

    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(40)
      // The second call starts filling at the count returned by the first, so both chunk sequences
      // land in one table without overlap.
      val count = decodeChunks("", 7, 55, table, 0)
      decodeChunks("", 25, 83, table, count)
      return table
    }

    // Each chunk is followed by a character holding the length of the next chunk
    private fun decodeChunks(data: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var position = 0
      while (true) {
        val chars = data.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          // Each character is XORed with the call's key combined with a mask chosen by its
          // position modulo 7.
          chars[i] = (chars[i].code xor (key xor TABLE_MASKS[i % 7])).toChar()
        }
        into[count++] = String(chars).intern()
        position += length
        if (position >= data.length) {
          return count
        }
        // The character after a chunk is not data; its code gives the length of the next chunk.
        length = data[position].code
        position++
      }
    }

    private fun decryptString(id: Int, salt: Int, key: Int): String {
      // Only 16 bits are kept, and the result must fall within the 40 table slots.
      val index = (id xor key xor 0xffff8614.toInt()) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      val offset = KEY_OFFSETS[chars[0].code and 0xff]
      val mixed = salt xor key
      // Subtracting the offset wraps modulo 256; for example, a low byte of 16 with offset 50
      // gives -34, which becomes 222.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Each key is rotated right by 3 within 8 bits and then mixed with the decoded
          // character, so every character depends on the ones before it at the same parity; for
          // example, key 1 becomes 32 before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }

  /**
   * Starting at construction time means the first check measures elapsed time from creation.
   */
  private var lastFlushTime: Instant = Instant.now()

  init {
    if (flushAwareEnabled) {
      // When the feature is disabled nothing is ever scheduled, so `notifyFlush` still records
      // times, but nothing reads them.
      schedule(flushAwareFirstFlushDelayMs)
    }
  }

  fun notifyFlush() {
    lastFlushTime = Instant.now()
  }

  private fun inspect() {
    val stringKey = 85310123357476L.toInt()
    val now = Instant.now()
    val millisPassed = now.toEpochMilli() - lastFlushTime.toEpochMilli()
    val drawOperationsCollected = adapter.drawOperationsCollected()

    // All three conditions are required; for example, with a 100 ms interval, 3 collected
    // operations and a last flush 150 ms ago the check fires, while 0 operations never fires.
    if (adapter.isBound && drawOperationsCollected > 0 && millisPassed > flushAwareIntervalMs) {
      val window = adapter.window
      val rootPane = (window as RootPaneContainer).rootPane
      val repaintManager = RepaintManager.currentManager(window)!!

      // The paint manager held by the repaint manager is only reachable through reflection
      @Suppress("UNCHECKED_CAST")
      val doubleBufferedField = repaintManager::class.memberProperties
        .firstOrNull { it.name == decryptString(812036914, -812035104, stringKey) } as? KProperty1<Any, *>
      doubleBufferedField?.isAccessible = true
      // The `!!` makes the check throw when no matching property exists or it holds null.
      val doubleBuffered = doubleBufferedField?.get(repaintManager)!!

      val paintManagerClassName = doubleBuffered.javaClass.name.split("").last()
      val windowBufferStrategy = window.bufferStrategy
      val windowVsyncRequested = SwingUtilities3.isVsyncRequested(window)

      // This is null when there is no root pane or when the field is missing or not a Boolean.
      val rootPaneDoubleBufferedField = rootPane?.let { pane ->
        @Suppress("UNCHECKED_CAST")
        val field = pane::class.memberProperties
          .firstOrNull { it.name == decryptString(812036916, -812040619, stringKey) } as? KProperty1<Any, *>
        field?.isAccessible = true
        field?.get(pane) as? Boolean
      }

      if (flushAwareInformEnabled) {
        // The force text is empty when forced flushing is off.
        val forceText = if (flushAwareForceFlush) decryptString(812036917, 812053313, stringKey) else ""
        logger.warn((decryptString(812036918, 812026372, stringKey) + millisPassed +
          decryptString(812036919, 812029706, stringKey) + drawOperationsCollected +
          decryptString(812036920, 812046681, stringKey) + forceText +
          decryptString(812036921, 812051452, stringKey) + paintManagerClassName +
          decryptString(812036922, -812031441, stringKey) + windowBufferStrategy +
          decryptString(812036923, 812039210, stringKey) + windowVsyncRequested +
          decryptString(812036924, -812045872, stringKey) + rootPaneDoubleBufferedField +
          decryptString(812036925, 812025528, stringKey)).trimIndent())
      }

      if (flushAwareAutoRecovery) {
        logger.info(decryptString(812036926, 812031841, stringKey))
        logger.info(decryptString(812036927, 812053714, stringKey))
        // The repaint manager's field is replaced only when the current class name differs from
        // the expected one; the new instance comes from a no-argument constructor made accessible.
        if (paintManagerClassName != decryptString(812036896, -812042746, stringKey)) {
          logger.info(decryptString(812036897, 812026474, stringKey))
          val clazz = Class.forName(decryptString(812036898, -812047546, stringKey))
          val constructor = clazz.getDeclaredConstructor()
          constructor.isAccessible = true
          val instance = constructor.newInstance()
          repaintManager.setField(decryptString(812036899, 812025837, stringKey), instance)
        }
        logger.info(decryptString(812036900, 812052962, stringKey))
        if (windowBufferStrategy == null) {
          logger.info(decryptString(812036901, -812024732, stringKey))
          // A two-buffer strategy is created only when the window has none.
          window.createBufferStrategy(2)
        }
        logger.info(decryptString(812036902, -812045836, stringKey))
        if (!windowVsyncRequested) {
          logger.info(decryptString(812036903, 812043901, stringKey))
          SwingUtilities3.setVsyncRequested(window, true)
        }
        logger.info(decryptString(812036904, 812024683, stringKey))
        // The comparison with `false` skips the unknown (null) case, so only an explicitly
        // disabled flag is switched on.
        if (rootPaneDoubleBufferedField == false) {
          logger.info(decryptString(812036905, -812052223, stringKey))
          rootPane.setField(decryptString(812036906, -812032966, stringKey), true)
        }
      }

      if (flushAwareForceFlush) {
        // `lastFlushTime` is not updated here; it changes only through `notifyFlush`.
        adapter.flush()
      }
    }

    // Rescheduling happens whether or not the check fired, which keeps the inspection periodic
    // until disposal.
    if (!isDisposed) {
      schedule(flushAwareIntervalMs)
    }
  }

  private fun schedule(delayMillis: Int) {
    // `ModalityState.any()` lets the request run even while a modal dialog is showing.
    addRequest(this::inspect, delayMillis, ModalityState.any())
  }
}
