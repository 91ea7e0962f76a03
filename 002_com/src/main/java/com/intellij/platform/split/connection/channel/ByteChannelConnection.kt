/*
 * Carries Frame messages over a byte channel, each one written as a 4-byte length followed by the
 * frame's bytes. open() starts a single IO coroutine that reads frames in a loop and queues them,
 * or the failure that stopped it, into two unbounded channels. receive() takes frames from the
 * frame channel directly. close() leaves the byte channel open and instead launches pumps that
 * move queued and later frames and errors into shared flows, which subscribe() and
 * subscribeErrors() collect. open() must run before receive(), and receive() refuses to run once
 * close() has run.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.registry.ConnectionException
import com.intellij.platform.split.connection.property.channel.frame.ConnectionResponse
import com.intellij.platform.split.connection.property.channel.frame.Frame
import com.intellij.platform.split.connection.property.channel.frame.FrameFactory
import com.intellij.platform.split.connection.property.channel.frame.ResetFrame
import com.intellij.platform.split.connection.socket.ConnectionEndpoint
import com.jetbrains.rd.platform.util.readAll
import com.jetbrains.rd.platform.util.writeAll
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.cancellation.CancellationException

class ByteChannelConnection(
  private val lifetime: Lifetime,
  connectionName: String,
  internal val channel: ByteChannel,
) : Connection, ConnectionEndpoint {
  companion object {
    /**
     * Holds 40 slots filled once by the companion init; decodedStrings is a cache of the same
     * size, so every index computed in decodeString must fall in 0..39.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // builds the encoded string table from chunked, XOR-masked sources
    init {
      val strings = arrayOfNulls<String>(40)
      var count = 0
      var source = ""
      // Each chunk's length is read from the character right after the previous chunk, so the
      // source alternates length characters and masked chunks.
      var chunkLength = 8
      var position = -1
      var key = 127
      var lastSource = false
      while (true) {
        position++
        val chars = source.substring(position, position + chunkLength).toCharArray()
        for (i in chars.indices) {
          // The per-position mask repeats every 7 characters and is XORed together with the
          // current pass key before being applied.
          val mask = when (i % 7) {
            0 -> 85
            1 -> 22
            2 -> 91
            3 -> 81
            4 -> 104
            5 -> 39
            else -> 17
          }
          chars[i] = (chars[i].code xor (key xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < source.length) {
          chunkLength = source[position].code
          continue
        }
        // After the first source runs out, a second pass with its own key and starting chunk
        // length follows, and the loop ends when that second source is exhausted.
        if (lastSource) {
          break
        }
        source = ""
        chunkLength = '*'.code
        position = -1
        key = 58
        lastSource = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(40)
    }

    internal val LOG = logger<ByteChannelConnection>()

    private const val BUFFER_SIZE = 64 * 1024
    private const val MAX_FRAME_SIZE = 300_000_000

    /**
     * Each thread reuses its own 64 KiB buffer, so reads and writes of small frames allocate
     * nothing, and a thread that both reads and writes never shares one buffer between the two.
     */
    private val readBuffer: ThreadLocal<ByteBuffer> = ThreadLocal.withInitial { ByteBuffer.allocate(BUFFER_SIZE) }
    private val writeBuffer: ThreadLocal<ByteBuffer> = ThreadLocal.withInitial { ByteBuffer.allocate(BUFFER_SIZE) }

    // decodes an entry of the encoded string table on first use and caches it
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // The caller's id is unmasked with key and a fixed constant, and only the low 16 bits are
      // kept to form the table index.
      val index = (id xor key xor 0x1f7e) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The low byte of the entry's first character picks a shift value; the else branch covers
        // byte 255.
        val shift = when (chars[0].code and 0xff) {
          0 -> 179
          1 -> 26
          2 -> 231
          3 -> 195
          4 -> 27
          5 -> 241
          6 -> 218
          7 -> 17
          8 -> 28
          9 -> 161
          10 -> 123
          11 -> 70
          12 -> 15
          13 -> 222
          14 -> 77
          15 -> 132
          16 -> 107
          17 -> 201
          18 -> 182
          19 -> 168
          20 -> 205
          21 -> 184
          22 -> 236
          23 -> 39
          24 -> 82
          25 -> 76
          26 -> 102
          27 -> 18
          28 -> 159
          29 -> 151
          30 -> 85
          31 -> 83
          32 -> 137
          33 -> 160
          34 -> 59
          35 -> 202
          36 -> 47
          37 -> 99
          38 -> 144
          39 -> 128
          40 -> 212
          41 -> 186
          42 -> 10
          43 -> 152
          44 -> 11
          45 -> 172
          46 -> 173
          47 -> 211
          48 -> 185
          49 -> 24
          50 -> 37
          51 -> 50
          52 -> 25
          53 -> 174
          54 -> 63
          55 -> 239
          56 -> 96
          57 -> 52
          58 -> 29
          59 -> 150
          60 -> 223
          61 -> 45
          62 -> 134
          63 -> 72
          64 -> 4
          65 -> 143
          66 -> 217
          67 -> 92
          68 -> 23
          69 -> 69
          70 -> 165
          71 -> 229
          72 -> 90
          73 -> 62
          74 -> 243
          75 -> 105
          76 -> 119
          77 -> 31
          78 -> 219
          79 -> 124
          80 -> 3
          81 -> 0
          82 -> 34
          83 -> 55
          84 -> 147
          85 -> 230
          86 -> 89
          87 -> 242
          88 -> 12
          89 -> 181
          90 -> 234
          91 -> 114
          92 -> 116
          93 -> 187
          94 -> 46
          95 -> 38
          96 -> 73
          97 -> 167
          98 -> 254
          99 -> 224
          100 -> 154
          101 -> 157
          102 -> 213
          103 -> 49
          104 -> 142
          105 -> 221
          106 -> 56
          107 -> 138
          108 -> 180
          109 -> 60
          110 -> 193
          111 -> 13
          112 -> 79
          113 -> 44
          114 -> 203
          115 -> 117
          116 -> 41
          117 -> 81
          118 -> 170
          119 -> 48
          120 -> 100
          121 -> 67
          122 -> 80
          123 -> 238
          124 -> 244
          125 -> 140
          126 -> 176
          127 -> 111
          128 -> 200
          129 -> 214
          130 -> 216
          131 -> 115
          132 -> 162
          133 -> 22
          134 -> 57
          135 -> 112
          136 -> 251
          137 -> 194
          138 -> 1
          139 -> 228
          140 -> 93
          141 -> 189
          142 -> 255
          143 -> 78
          144 -> 250
          145 -> 237
          146 -> 118
          147 -> 91
          148 -> 121
          149 -> 66
          150 -> 141
          151 -> 14
          152 -> 35
          153 -> 158
          154 -> 253
          155 -> 113
          156 -> 155
          157 -> 153
          158 -> 58
          159 -> 19
          160 -> 207
          161 -> 206
          162 -> 148
          163 -> 227
          164 -> 2
          165 -> 64
          166 -> 51
          167 -> 136
          168 -> 33
          169 -> 133
          170 -> 120
          171 -> 246
          172 -> 198
          173 -> 210
          174 -> 16
          175 -> 232
          176 -> 127
          177 -> 7
          178 -> 131
          179 -> 74
          180 -> 30
          181 -> 61
          182 -> 40
          183 -> 204
          184 -> 98
          185 -> 240
          186 -> 190
          187 -> 9
          188 -> 245
          189 -> 110
          190 -> 196
          191 -> 215
          192 -> 130
          193 -> 145
          194 -> 6
          195 -> 125
          196 -> 177
          197 -> 106
          198 -> 156
          199 -> 43
          200 -> 109
          201 -> 88
          202 -> 169
          203 -> 171
          204 -> 146
          205 -> 248
          206 -> 164
          207 -> 86
          208 -> 53
          209 -> 192
          210 -> 20
          211 -> 191
          212 -> 225
          213 -> 129
          214 -> 32
          215 -> 97
          216 -> 135
          217 -> 178
          218 -> 252
          219 -> 68
          220 -> 108
          221 -> 199
          222 -> 197
          223 -> 101
          224 -> 94
          225 -> 139
          226 -> 247
          227 -> 42
          228 -> 65
          229 -> 71
          230 -> 5
          231 -> 235
          232 -> 209
          233 -> 183
          234 -> 87
          235 -> 233
          236 -> 208
          237 -> 163
          238 -> 54
          239 -> 149
          240 -> 220
          241 -> 103
          242 -> 226
          243 -> 84
          244 -> 249
          245 -> 126
          246 -> 95
          247 -> 21
          248 -> 104
          249 -> 166
          250 -> 36
          251 -> 175
          252 -> 8
          253 -> 122
          254 -> 188
          else -> 75
        }
        val mixed = seed xor key
        // Each key byte is reduced by the shift and wrapped into 0..255, e.g. a low byte of 16
        // with a shift of 40 gives -24, then 232.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each character is unmasked, its key is
        // rotated right by 3 within 8 bits (1 becomes 32) and then XORed with the decoded
        // character, so every character depends on all earlier ones at the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  /**
   * The connection name is a fixed decoded prefix followed by connectionName, and it starts every
   * log and error message.
   */
  override val name: String = decodeString(1867092150 - (-3375).toChar().code, -1867092150 - -(-8969).toChar().code, 57202241471128L.toInt()) + connectionName

  /**
   * A MutableSharedFlow with no replay or buffer drops values emitted while nobody collects, and
   * it suspends the emitter until current collectors take each value.
   */
  private val frames = NamedSharedFlow<Frame>(decodeString(1867092150 - (-3372).toChar().code, 1867092150 - (-12847).toChar().code, 57202241471128L.toInt()), MutableSharedFlow())
  /**
   * Being unlimited, the queue never makes the reader coroutine wait for receive() or for the pump
   * that close() starts.
   */
  internal val outgoing = NamedChannel<Frame>(decodeString(1867092150 - (-3373).toChar().code, 1867092150 - (-13236).toChar().code, 57202241471128L.toInt()), Channel(Channel.UNLIMITED))
  private val errors = NamedSharedFlow<Throwable>(decodeString(1867092150 - (-3370).toChar().code, 1867092150 - (-11115).toChar().code, 57202241471128L.toInt()), MutableSharedFlow())
  internal val errorChannel = NamedChannel<Throwable>(decodeString(1867092150 - (-3371).toChar().code, 1867092150 - (-25815).toChar().code, 57202241471128L.toInt()), Channel(Channel.UNLIMITED))
  /**
   * Both flags only ever go from false to true, and compareAndSet lets just the first open() or
   * close() act.
   */
  private val closed = AtomicBoolean(false)
  private val started = AtomicBoolean(false)

  init {
    // Runs once, when the reader's finally block closes the channel; the cause is null for a
    // normal close and the failure otherwise.
    outgoing.channel.invokeOnClose {
      if (LOG.isDebugEnabled) {
        LOG.debug(name + decodeString(-535814160 + -(-22030).toChar().code, -535814160 + -(-2141).toChar().code, 48893371837093L.toInt()) + it, null)
      }
    }
    errorChannel.channel.invokeOnClose {
      if (LOG.isDebugEnabled) {
        LOG.debug(name + decodeString(-785633580 + -(-26683).toChar().code, 785633580 + (-22681).toChar().code, 57208178706519L.toInt()) + it, null)
      }
    }
  }

  private fun isClosed(): Boolean = closed.get()
  private fun isStarted(): Boolean = started.get()

  // pipes the buffered channels to their shared flows
  override fun close() {
    // A repeated close() only warns, so each queue gets exactly one pump.
    if (!closed.compareAndSet(false, true)) {
      LOG.warn(name + decodeString(-1251456360 - -(-18914).toChar().code, -1251325290 + -(-4110).toChar().code, 37433683550169L.toInt()))
      return
    }
    // The pumps run in the connection's lifetime, and each finishes when its channel is closed and
    // drained.
    flow(outgoing, frames)
    flow(errorChannel, errors)
  }

  // starts reading frames from the channel
  override fun open() {
    val stringKey = 13062404345580L.toInt()
    if (LOG.isDebugEnabled) {
      LOG.debug(name + decodeString(1408740360 + (-6788).toChar().code, -1408871430 - -(-14926).toChar().code, stringKey), null)
    }
    // This check comes before the started flag is set, so a call that fails here leaves a later
    // open() free to start the reader.
    check(channel.isOpen) { name + decodeString(1408740360 + (-6787).toChar().code, -1408871430 - -(-7505).toChar().code, stringKey) + channel }

    // A repeated open() only logs, which keeps a single reader on the byte channel.
    if (!started.compareAndSet(false, true)) {
      LOG.info(name + decodeString(1408740360 + (-6782).toChar().code, -1408871430 - -(-6293).toChar().code, stringKey))
      return
    }

    lifetime.launch(Dispatchers.IO) {
      try {
        // The loop stops when the byte channel closes or readFrame() returns null because the
        // channel was closed or the length prefix could not be read.
        while (channel.isOpen) {
          sendFrame(readFrame() ?: break)
        }
      }
      catch (e: CancellationException) {
        throw e
      }
      catch (e: Throwable) {
        LOG.warn(e)
        sendError(e)
      }
      finally {
        // Closing both queues ends the pumps, and once the frame queue is drained receive() fails
        // with ClosedReceiveChannelException.
        outgoing.channel.close()
        errorChannel.channel.close()
      }
    }
  }

  @Throws(ConnectionException::class)
  override suspend fun receive(): ConnectionResponse {
    val stringKey = 92501948182631L.toInt()
    check(isStarted()) { decodeString(1237562940 - (-30927).toChar().code, 1237562940 - (-31638).toChar().code, stringKey) }
    check(!isClosed()) { decodeString(1237562940 - (-30926).toChar().code, 1237562940 - (-22987).toChar().code, stringKey) }

    // Suspends until the reader queues a frame. Frames taken here are not seen by the pump that
    // close() would start, since both consume the same channel.
    val frame = outgoing.channel.receive()
    when (frame) {
      is ResetFrame -> {
        // skip ResetFrames to retry
        return receive()
      }
      is ConnectionResponse -> {
        if (LOG.isTraceEnabled) {
          LOG.trace(name + decodeString(1237562940 - (-30929).toChar().code, -1237562940 - -(-24660).toChar().code, stringKey) + frame)
        }
        return frame
      }
      else -> {
        // Any other frame type is reported with the expected class and the frame that actually
        // arrived.
        throw ConnectionException(ConnectionResponse::class.java, frame)
      }
    }
  }

  override fun write(frame: Frame) {
    val stringKey = 8078993927921L.toInt()
    val sliceBuffer = frame.toByteBuffer()
    // Rewinding sends the frame's bytes from index 0 up to its limit, whatever position
    // toByteBuffer() left.
    sliceBuffer.rewind()

    val slicedBufferSize = sliceBuffer.remaining()
    // With a 100-byte payload the total is 104 bytes, which fits in the 65,536-byte thread-local
    // buffer. A 70,000-byte payload needs 70,004 bytes and gets a new buffer instead.
    val fullBufferSize = slicedBufferSize + Int.SIZE_BYTES

    if (LOG.isTraceEnabled) {
      LOG.trace(name + decodeString(160429680 + 15126, -160429680 - 22093, stringKey) + slicedBufferSize + decodeString(160429680 + 15125, -160429680 - 15544, stringKey))
    }
    val buffer = run {
      if (fullBufferSize <= BUFFER_SIZE) {
        // Only slices of the thread-local buffer are written, so its own position stays at 0 and
        // every slice starts at the buffer's beginning.
        val result = writeBuffer.get().slice()
        result.limit(fullBufferSize)
        result
      } else {
        ByteBuffer.allocate(fullBufferSize)
      }
    }

    // The length is written big-endian, the ByteBuffer default, which is the order readFrame's
    // getInt expects.
    buffer.putInt(slicedBufferSize)
    buffer.put(sliceBuffer)
    buffer.rewind()

    // Writing to a closed byte channel drops the frame silently instead of failing.
    if (!channel.isOpen) {
      if (LOG.isTraceEnabled) {
        LOG.trace(name + decodeString(160429680 + 15124, -160429680 - 11010, stringKey))
      }
      return
    }

    // A false result from writeAll becomes an IllegalStateException for the caller.
    check(channel.writeAll(buffer)) { name + decodeString(160429680 + 15123, -160429680 - 30029, stringKey) }
  }

  override fun subscribe(
    lifetime: Lifetime,
    filter: (Frame) -> Boolean,
    handler: (Frame) -> Unit,
  ) {
    // Only frames emitted after this collector starts are delivered, because the frames flow keeps
    // no replay.
    collectFlow(lifetime, frames, filter, handler)
  }

  override fun subscribeErrors(lifetime: Lifetime, handler: (Throwable) -> Unit) {
    collectFlow(lifetime, errors, { true }, handler)
  }

  internal fun readFrame(): Frame? {
    val stringKey = 12029500845410L.toInt()
    val buffer = readBuffer.get()
    // The slice shares content with the buffer, so the 4 bytes read through it are what getInt
    // sees after the next rewind.
    buffer.rewind()
    val sizeBuffer = buffer.slice()
    sizeBuffer.limit(Int.SIZE_BYTES)
    if (!channel.isOpen) {
      LOG.warn(name + decodeString(-702535200 - 14299, 702535200 + (-32066).toChar().code, stringKey))
      return null
    }
    if (!channel.readAll(sizeBuffer)) {
      LOG.warn(name + decodeString(-702535200 - 14298, 702535200 + 15133, stringKey))
      return null
    }
    buffer.rewind()
    val frameSize = buffer.getInt()
    // A negative length or one above 300,000,000 throws, and when this runs inside the reader loop
    // the error ends the loop.
    check(frameSize >= 0) { name + decodeString(-702535200 - 14297, -702535200 - 12291, stringKey) + frameSize }
    check(frameSize <= MAX_FRAME_SIZE) { name + decodeString(-702535200 - 14304, -702535200 - 21108, stringKey) + frameSize + decodeString(-702535200 - 14303, -702535200 - 29837, stringKey) }

    val frameBuffer = run {
      // A frame of up to 64 KiB reuses the thread-local buffer from index 0, overwriting the
      // length bytes. A larger frame gets a buffer sized exactly for it.
      if (frameSize <= BUFFER_SIZE) {
        buffer.rewind()
        buffer
      } else {
        ByteBuffer.allocate(frameSize)
      }
    }
    val sliceBuffer = frameBuffer.slice()
    sliceBuffer.limit(frameSize)
    check(channel.readAll(sliceBuffer)) { name + decodeString(-702535200 - 14301, -702535200 - 30482, stringKey) + frameSize }
    // The first slice's position moved during the read, so a new slice from index 0 with limit
    // frameSize exposes exactly the bytes just read to FrameFactory.
    frameBuffer.rewind()
    val byteBufferToRead = frameBuffer.slice()
    byteBufferToRead.limit(frameSize)
    val frame = FrameFactory.read(byteBufferToRead)
    if (LOG.isTraceEnabled) {
      LOG.trace(name + decodeString(-702535200 - 14244, -702535200 - 20614, stringKey) + frame)
    }
    return frame
  }

  internal suspend fun sendFrame(frame: Frame) = sendTo(outgoing, frame)
  internal suspend fun sendError(error: Throwable) = sendTo(errorChannel, error)
  /**
   * Both queues are unlimited, so send() queues the entry without waiting for capacity.
   */
  private suspend fun <T> sendTo(channel: NamedChannel<T>, entry: T) {
    val stringKey = 51552667021229L.toInt()
    if (LOG.isTraceEnabled) {
      LOG.trace(name + decodeString(174585240 - 17574, -174585240 - -22813, stringKey) + channel.name + decodeString(174585240 - 17575, 174585240 + 461, stringKey) + entry)
    }
    channel.channel.send(entry)
  }

  private fun <T> collectFlow(
    lifetime: Lifetime,
    flow: NamedSharedFlow<T>,
    filter: (T) -> Boolean,
    handler: (T) -> Unit,
  ) {
    val stringKey = 139046072171786L.toInt()
    if (LOG.isDebugEnabled) {
      LOG.debug(decodeString(800968770 - (-21013).toChar().code, -800968770 - -(-27967).toChar().code, stringKey) + flow.name, null)
    }
    // Subscribing after close() only warns, and the collector is still started.
    if (isClosed()) {
      LOG.warn(name + decodeString(800968770 - (-21006).toChar().code, 800968770 - (-22838).toChar().code, stringKey))
    }
    // The collector runs in the subscriber's own lifetime, not the connection's, so cancelling
    // that lifetime ends just this subscription.
    lifetime.launch(Dispatchers.IO) {
      flow.shared.filter { filter(it) }.collect { handler(it) }
    }
  }

  private fun <T> flow(from: NamedChannel<T>, to: NamedSharedFlow<T>) {
    lifetime.launch(Dispatchers.IO) {
      // Iteration receives entries in queue order and stops once the channel is closed and empty.
      // Each emit waits for the current collectors, so a slow handler slows delivery to all
      // subscribers.
      for (entry in from.channel) {
        to.shared.emit(entry)
      }
    }
  }
}
