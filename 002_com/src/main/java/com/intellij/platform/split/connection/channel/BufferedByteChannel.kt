/*
 * Wraps a byte channel that supports gathering writes so that writes are queued and sent in
 * batches by a background thread, while reads go straight through. write() copies the caller's
 * remaining bytes into an unbounded queue and returns at once. A daemon loop takes the first
 * queued buffer, sleeps for flushTimeout so more writes can pile up, then sends everything queued
 * in one gathering write. A failure recorded in pendingError ends that loop and is rethrown by the
 * next write() call. When the lifetime terminates, an executor task joins and then interrupts the
 * loop thread.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.socket.ConnectionEndpoint
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.platform.util.copyRemaining
import com.jetbrains.rd.util.RdDefaultErrorLoggerHolder
import com.jetbrains.rd.util.error
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import tlschannel.NeedsWriteException
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.nio.channels.GatheringByteChannel
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlin.text.contains
import kotlin.time.Duration
import kotlin.time.DurationUnit

internal class BufferedByteChannel<T>(private val lifetime: Lifetime, private val channelName: String, private val channel: T, private val flushTimeout: Duration) : ConnectionEndpoint, ByteChannel where T : ByteChannel, T : GatheringByteChannel {
  
  /**
   * Log prefix: a fixed text from the string table followed by channelName, used in every message
   * of this instance.
   */
  private val name = decrypt(867028050 - (-1299).toChar().code, -866896980 + -(-18859).toChar().code, 15166396479739L.toInt()) + channelName + ""
  /**
   * LinkedBlockingQueue created without a capacity is bounded only by Integer.MAX_VALUE, so put()
   * in write() does not wait on a full queue in practice.
   */
  private val writeQueue: BlockingQueue<ByteBuffer> = LinkedBlockingQueue()
  /**
   * Set only by handleError; once set, the write loop stops and write() throws this error on every
   * later call.
   */
  private val pendingError = AtomicReference<Throwable>()
  
  init {
    // The daemon thread does not keep the JVM alive, and its name ends with channelName so each
    // channel's writer can be told apart.
    val writeLoopThread = thread(isDaemon = true, name = decrypt(867028050 - (-1296).toChar().code, -867028050 - -(-4461).toChar().code, 15166396479739L.toInt()) + channelName, priority = Thread.MAX_PRIORITY) {
      val key = 37504953006530L.toInt()
      LOG.debug(decrypt(1298641560 - (-7600).toChar().code, 1298641560 - (-13362).toChar().code, key) + channelName
                + decrypt(1298641560 - (-7599).toChar().code, 1298510490 + (-5207).toChar().code, key))
      try {
        // Waits for the next buffer, holds it for the flush timeout, then writes everything queued so far.
        while (pendingError.get() == null && !Thread.currentThread().isInterrupted) {
          LOG.trace { name + decrypt(1298641560 - (-7598).toChar().code, -1298510490 + -(-3367).toChar().code, key) }
          // The one-second timeout makes the loop recheck pendingError and the interrupt flag at
          // least that often, even when nothing is written; a timeout gives null.
          val firstElement = writeQueue.poll(1000L, TimeUnit.MILLISECONDS)
          LOG.trace { name + decrypt(1298641560 - (-7597).toChar().code, 1298641560 - (-3333).toChar().code, key) + writeQueue.size }
          // The sleep runs even when poll timed out, so an idle channel wakes roughly every 1000
          // ms plus flushTimeout; with a 50 ms timeout, a lone write is sent about 50 ms after it
          // is queued.
          Thread.sleep(flushTimeout.toLong(DurationUnit.MILLISECONDS))
          // A null firstElement is allowed: flushBuffers then sends only what drainTo finds and
          // returns if the queue is empty.
          flushBuffers(firstElement)
          // Finishing sending the remaining buffers
          while (!writeQueue.isEmpty() && pendingError.get() == null) {
            flushBuffers()
          }
        }
      }
      catch (e: InterruptedException) {
        // flush thread was interrupted externally
        LOG.debug { name + decrypt(1298641560 - (-7596).toChar().code, 1298510490 + (-854).toChar().code, key) }
      }
      catch (e: Throwable) {
        // Any other escaped error ends the thread for good and is logged; nothing restarts it.
        LOG.error(name + decrypt(1298641560 - (-7595).toChar().code, 1298510490 + (-527).toChar().code, key) + e.message, e)
      }
      LOG.debug { name + decrypt(1298641560 - (-7594).toChar().code, -1298641560 - -(-12239).toChar().code, key) }
    }
    
    // The callback is registered only if the lifetime is alive now. Stopping is handed to a pooled
    // thread so the termination callback does not wait through the joins.
    lifetime.onTerminationIfAlive {
      scheduleFlush(writeLoopThread)
    }
  }
  
  fun getName(): String = name
  override fun isOpen(): Boolean = channel.isOpen
  /**
   * Closes only the wrapped channel; the writer thread keeps running, and its next write to the
   * closed channel goes to the failure handlers.
   */
  override fun close() {
    val key = 131911549433786L.toInt()
    LOG.trace { name + decrypt(218886900 - 5331, -218886900 - -21797, key) }
    channel.close()
  }
  
  /**
   * Reads are not buffered and go straight to the wrapped channel.
   */
  override fun read(dst: ByteBuffer): Int = channel.read(dst)
  override fun write(src: ByteBuffer): Int {
    val key = 35717035855829L.toInt()
    // Refuses to queue once the channel is closed or the lifetime has ended, so nothing is
    // accepted that the writer could not send.
    if (!isOpen() || lifetime.isNotAlive) {
      LOG.trace {
        name + decrypt(87816900 + 27517, -87816900 - 12643, key) + isOpen() +
        decrypt(87816900 + 27518, -87816900 - 31026, key) + lifetime.isAlive
      }
      throw ClosedChannelException()
    }
    val error = pendingError.get()
    if (error != null) {
      LOG.trace { name + decrypt(87816900 + 27519, 87816900 + 26896, key) }
      // The stored error stays set, so every later write fails the same way.
      throw error
    }
    val remaining = src.remaining()
    if (remaining <= 0) {
      return 0
    }
    
    // Queues a copy of the remaining bytes, so the caller may reuse src once write() returns.
    writeQueue.put(ByteBuffer.wrap(src.copyRemaining()))
    LOG.trace {
      name + decrypt(87816900 + 27520, -87816900 - 21325, key) + remaining +
      decrypt(87816900 + 27521, -87816900 - 20100, key)
    }
    // The count reports bytes queued, not bytes sent; a later send failure is seen only through
    // pendingError or a closed channel.
    return remaining
  }
  
  private fun flushBuffers(firstElement: ByteBuffer? = null) {
    val key = 129365488739001L.toInt()
    val buffers = mutableListOf<ByteBuffer>()
    if (firstElement != null) {
      buffers.add(firstElement)
    }
    
    // The first element goes in ahead of the drained buffers, which keeps the queue's FIFO order
    // in the batch.
    writeQueue.drainTo(buffers)
    if (buffers.isEmpty()) {
      return
    }
    try {
      val array = buffers.toTypedArray()
      LOG.trace {
        name + decrypt(1073856510 - (-2860).toChar().code, -1073856510 - -(-10706).toChar().code, key) +
        buffers.sumOf { it.remaining() } +
        decrypt(1073856510 - (-2861).toChar().code, -1073725440 + -(-7203).toChar().code, key)
      }
      // A gathering write may send only part of the bytes, so it repeats until no buffer has any
      // left; each call resumes from the buffers' positions.
      while (buffers.any { it.hasRemaining() }) {
        channel.write(array)
      }
    }
    catch (e: ClosedByInterruptException) {
      // Interrupting the writer thread during a write on an interruptible channel closes that
      // channel and throws this exception; stopFlushThread can cause that.
      handleWriteFailure(e, buffers)
    }
    catch (e: InterruptedException) {
      handleWriteFailure(e, buffers)
    }
    catch (e: ClosedChannelException) {
      // These expected failures do not set pendingError, so the loop keeps running, and the
      // channel is closed below if it is still open.
      handleWriteFailure(e, buffers)
    }
    catch (e: NeedsWriteException) {
      handleWriteFailure(e, buffers)
    }
    catch (e: Throwable) {
      // Only unexpected errors go through handleError, which may record them in pendingError
      // before the channel is closed.
      handleError(e)
      handleWriteFailure(e, buffers)
    }
  }
  
  private fun scheduleFlush(flushThread: Thread) {
    val key = 4477080572373L.toInt()
    LOG.trace { name + decrypt(1724619060 + (-8412).toChar().code, -1724619060 + -(-11253).toChar().code, key) }
    AppExecutorUtil.getAppExecutorService().execute {
      stopFlushThread(flushThread, this)
    }
  }
  
  private fun handleWriteFailure(t: Throwable, buffers: List<ByteBuffer>) {
    val key = 112436359978180L.toInt()
    // Logs the cause; the second warning is logged only if some bytes of this batch were not sent,
    // and those bytes are dropped.
    LOG.warn(name + decrypt(-1588830540 + -(-22164).toChar().code, -1588830540 + -(-26923).toChar().code, key), t)
    if (buffers.any { it.hasRemaining() }) {
      LOG.warn(name + decrypt(-1588830540 + -(-22167).toChar().code, 1588830540 + (-13640).toChar().code, key))
    }
    // Skips close() when the channel is already closed, so the failure is handled only once.
    if (!isOpen()) {
      return
    }
    LOG.info(name + decrypt(-1588830540 + -(-22166).toChar().code, 1588830540 + (-26043).toChar().code, key))
    close()
  }
  
  private fun handleError(t: Throwable) {
    val key = 60078326112785L.toInt()
    val msg = t.message
    // Errors whose message contains a fixed text (compared ignoring case) are only logged with the
    // open state; all other errors are stored and stop the writer.
    if (msg?.contains(decrypt(323611830 - (-7906).toChar().code, 323611830 - (-11119).toChar().code, key), true) == true) {
      LOG.warn(name + decrypt(323611830 - (-7907).toChar().code, 323611830 - (-21063).toChar().code, key) + isOpen())
    }
    else {
      LOG.warn(name + decrypt(323611830 - (-7908).toChar().code, -323611830 - -(-9432).toChar().code, key), t)
      pendingError.set(t)
    }
  }
  companion object {
    /**
     * A getter, so ChannelLogging.getLogger() is called on each use rather than once.
     */
    private val LOG: Logger get() = ChannelLogging.getLogger()
    private fun stopFlushThread(thread: Thread, owner: BufferedByteChannel<*>) {
      val key = 10570881029854L.toInt()
      val errorLogger = RdDefaultErrorLoggerHolder.defaultErrorLogger
      try {
        // Gives the loop up to 500 ms to finish a flush already under way, then interrupts poll or
        // sleep and waits 500 ms more; a thread still alive after that is only logged.
        thread.join(500L)
        thread.interrupt()
        thread.join(500L)
        if (thread.isAlive) {
          LOG.warn(owner.getName() + decrypt(966510180 - 1799, 966510180 + 11183, key))
        }
      }
      catch (e: Throwable) {
        // Errors while stopping are sent to the shared error logger and are not rethrown to the
        // executor.
        errorLogger.error(decrypt(966510180 - 1800, 966510180 - 4426, key) + (e.javaClass.name + " " + e.message + ""), e)
      }
    }
    
    private val encryptedStrings: Array<String?>
    private val stringCache: Array<String?>
    
    // Splits the packed data into length-prefixed chunks and unmasks each chunk into the string table.
    init {
      // Holds up to 32 entries; decrypt() indexes this table, so data with more than 32 chunks
      // would overflow it.
      val strings = arrayOfNulls<String>(32)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 8
      var position = -1
      var chunkKey = 41
      var secondPass = false
      while (true) {
        position++
        val chunk = data.substring(position, position + chunkLength).toCharArray()
        for (index in chunk.indices) {
          val mask = when (index % 7) { 0 -> 11; 1 -> 108; 2 -> 22; 3 -> 97; 4 -> 101; 5 -> 99; else -> 82 }
          // Each char is XORed with chunkKey XORed with a mask chosen by index mod 7, so the
          // eighth char of a chunk reuses the first mask.
          chunk[index] = (chunk[index].code xor (chunkKey xor mask)).toChar()
        }
        strings[count++] = String(chunk).intern()
        position += chunkLength
        if (position < dataLength) {
          // The char after a chunk is read as the next chunk's length; the loop goes on until the
          // data is used up.
          chunkLength = data[position].code
          continue
        }
        if (secondPass) {
          break
        }
        // A second pass reads new data with its own first length and key, adding its chunks after
        // those of the first pass.
        data = ""
        dataLength = data.length
        chunkLength = 55
        position = -1
        chunkKey = 118
        secondPass = true
      }
      encryptedStrings = strings
      stringCache = arrayOfNulls(32)
    }
    
    /**
     * A fixed byte-to-byte table used only to turn the low byte of an entry's first char into the
     * offset in decrypt(); any input outside 0..254 gives 227.
     */
    private fun substitute(value: Int): Int = when (value) {
      0 -> 246; 1 -> 225; 2 -> 201; 3 -> 198; 4 -> 200; 5 -> 54; 6 -> 183; 7 -> 205
      8 -> 12; 9 -> 50; 10 -> 78; 11 -> 122; 12 -> 249; 13 -> 118; 14 -> 77; 15 -> 236
      16 -> 29; 17 -> 131; 18 -> 127; 19 -> 244; 20 -> 147; 21 -> 93; 22 -> 188; 23 -> 209
      24 -> 123; 25 -> 240; 26 -> 114; 27 -> 160; 28 -> 70; 29 -> 82; 30 -> 202; 31 -> 215
      32 -> 18; 33 -> 28; 34 -> 25; 35 -> 63; 36 -> 64; 37 -> 38; 38 -> 90; 39 -> 52
      40 -> 239; 41 -> 237; 42 -> 96; 43 -> 117; 44 -> 95; 45 -> 146; 46 -> 101; 47 -> 223
      48 -> 143; 49 -> 255; 50 -> 58; 51 -> 156; 52 -> 115; 53 -> 196; 54 -> 120; 55 -> 164
      56 -> 39; 57 -> 245; 58 -> 56; 59 -> 72; 60 -> 30; 61 -> 251; 62 -> 113; 63 -> 112
      64 -> 145; 65 -> 177; 66 -> 165; 67 -> 208; 68 -> 79; 69 -> 33; 70 -> 250; 71 -> 3
      72 -> 173; 73 -> 73; 74 -> 175; 75 -> 53; 76 -> 68; 77 -> 210; 78 -> 61; 79 -> 187
      80 -> 45; 81 -> 207; 82 -> 103; 83 -> 184; 84 -> 241; 85 -> 22; 86 -> 170; 87 -> 111
      88 -> 238; 89 -> 221; 90 -> 148; 91 -> 130; 92 -> 248; 93 -> 166; 94 -> 11; 95 -> 74
      96 -> 191; 97 -> 180; 98 -> 83; 99 -> 43; 100 -> 168; 101 -> 7; 102 -> 253; 103 -> 167
      104 -> 91; 105 -> 37; 106 -> 219; 107 -> 4; 108 -> 104; 109 -> 252; 110 -> 254; 111 -> 13
      112 -> 154; 113 -> 89; 114 -> 80; 115 -> 171; 116 -> 155; 117 -> 24; 118 -> 134; 119 -> 41
      120 -> 76; 121 -> 44; 122 -> 137; 123 -> 126; 124 -> 139; 125 -> 149; 126 -> 150; 127 -> 110
      128 -> 133; 129 -> 107; 130 -> 247; 131 -> 158; 132 -> 226; 133 -> 46; 134 -> 163; 135 -> 174
      136 -> 87; 137 -> 8; 138 -> 21; 139 -> 179; 140 -> 23; 141 -> 129; 142 -> 136; 143 -> 222
      144 -> 0; 145 -> 69; 146 -> 106; 147 -> 1; 148 -> 55; 149 -> 234; 150 -> 194; 151 -> 228
      152 -> 92; 153 -> 65; 154 -> 20; 155 -> 128; 156 -> 224; 157 -> 125; 158 -> 213; 159 -> 2
      160 -> 212; 161 -> 182; 162 -> 67; 163 -> 144; 164 -> 59; 165 -> 109; 166 -> 192; 167 -> 85
      168 -> 57; 169 -> 17; 170 -> 185; 171 -> 186; 172 -> 231; 173 -> 98; 174 -> 15; 175 -> 49
      176 -> 195; 177 -> 159; 178 -> 199; 179 -> 172; 180 -> 88; 181 -> 229; 182 -> 99; 183 -> 40
      184 -> 233; 185 -> 235; 186 -> 217; 187 -> 176; 188 -> 142; 189 -> 138; 190 -> 10; 191 -> 100
      192 -> 193; 193 -> 189; 194 -> 31; 195 -> 9; 196 -> 84; 197 -> 152; 198 -> 135; 199 -> 242
      200 -> 42; 201 -> 204; 202 -> 214; 203 -> 19; 204 -> 97; 205 -> 105; 206 -> 36; 207 -> 169
      208 -> 34; 209 -> 197; 210 -> 153; 211 -> 108; 212 -> 86; 213 -> 47; 214 -> 6; 215 -> 162
      216 -> 81; 217 -> 5; 218 -> 211; 219 -> 116; 220 -> 140; 221 -> 121; 222 -> 75; 223 -> 206
      224 -> 181; 225 -> 124; 226 -> 32; 227 -> 35; 228 -> 161; 229 -> 119; 230 -> 216; 231 -> 220
      232 -> 14; 233 -> 51; 234 -> 60; 235 -> 151; 236 -> 48; 237 -> 94; 238 -> 157; 239 -> 16
      240 -> 203; 241 -> 178; 242 -> 66; 243 -> 132; 244 -> 71; 245 -> 190; 246 -> 26; 247 -> 102
      248 -> 232; 249 -> 62; 250 -> 27; 251 -> 243; 252 -> 141; 253 -> 230; 254 -> 218
      else -> 227
    }
    
    // Looks up an entry of the string table and unmasks it once, caching the result.
    private fun decrypt(selector: Int, seed: Int, key: Int): String {
      // The result must land in 0..31, or the table lookup throws an out-of-range error.
      val index = (selector xor key xor 0x699d) and 0xffff
      if (stringCache[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val offset = substitute(chars[0].code and 0xff)
        val mixed = seed xor key
        // Subtracting the offset wraps mod 256: a low byte of 16 with an offset of 32 gives -16,
        // which becomes 240.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key comes from the second byte of mixed, treated the same way.
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (charIndex in chars.indices) {
          if (charIndex % 2 == 0) {
            chars[charIndex] = (chars[charIndex].code xor evenKey).toChar()
            // After each even char the key is rotated right by 3 within 8 bits and XORed with the
            // char just decoded; 15 rotates to 1 or 224, which is 225.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[charIndex].code) and 0xff
          }
          else {
            chars[charIndex] = (chars[charIndex].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[charIndex].code) and 0xff
          }
        }
        // Each index is decoded once and then read from the cache; the cache array is shared and
        // has no lock.
        stringCache[index] = String(chars).intern()
      }
      return stringCache[index]!!
    }
  }
}
