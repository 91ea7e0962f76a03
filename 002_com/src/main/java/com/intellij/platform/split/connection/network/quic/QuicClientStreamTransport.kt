/*
 * Runs a client-side QUIC connection to one peer through the quiche native library, on a daemon
 * thread of its own, over a datagram socket it shares with other users. Socket callbacks put the
 * peer's datagrams into an internal queue and signal the wakeup queue. On each pass the loop feeds
 * those datagrams to quiche, advances its timers and moves the state from connecting to connected,
 * closed or failed. It then drains readable streams into the received queue, writes queued
 * payloads to stream 4 and flushes quiche's outgoing packets to the socket. Callers exchange
 * payloads through the received and to-send queues, and a wakeup entry makes the loop act at once
 * rather than at its next timeout; ending the lifetime joins the thread and marks the state
 * closed.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.property.FailedState
import com.intellij.platform.split.connection.property.LockedProperty
import com.intellij.platform.split.connection.property.ConnectingState
import com.intellij.platform.split.connection.property.ConnectedState
import com.intellij.platform.split.connection.property.ClosedState
import com.jetbrains.quiche.stubs.quiche_recv_info
import com.jetbrains.quiche.stubs.quiche_send_info
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.string.printToString
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Pointer
import com.sun.jna.ptr.LongByReference
import com.sun.jna.ptr.PointerByReference
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.random.Random

/**
 * One logger for all instances: state changes and loop exits are logged at info, and per-datagram
 * detail is logged only when trace is enabled.
 */
private val logger = Logger.getInstance(QuicClientStreamTransport::class.java)

/**
 * The host name goes to quiche_connect, and the idle timeout goes into the quiche config built in
 * quicConnection.
 */
class QuicClientStreamTransport(
  private val lifetime: Lifetime,
  private val localSocket: IDatagramSocketWrapper,
  private val peer: InetSocketAddress,
  private val hostName: String,
  private val idleTimeout: Duration,
) : QuicStreamTransport() {

  // Every log line of this instance starts with this name, so traces from connections to different
  // peers can be told apart.
  private val name = decodeString(732419160 + 8905, -732419160 - 9564, 98368368408095L.toInt()) + peer
  override fun getName() = name

  // Each transition is logged together with its previous value. The quic thread sets Connected,
  // Closed or Failed, lifetime termination sets Closed, and the loop keeps running only while the
  // value is Connecting or Connected.
  private val myConnectionState: LockedProperty = LockedProperty().apply {
    adviseWithPrev(lifetime) { old, new ->
      logger.info(describeStateChange(old.asNullable, new))
    }
  }

  override fun getConnected(): LockedProperty = myConnectionState

  // Filled by the socket callback thread and drained only by the quic thread.
  private val socketReceivedDatagrams = LinkedBlockingQueue<Pair<InetSocketAddress, ByteArray>>()

  // Holds one array per quiche_conn_stream_recv call, so element boundaries follow quiche reads
  // and not the sender's writes.
  private val receivedQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque<ByteArray>()
  override fun getReceivedQueue() = receivedQueue

  // The loop takes payloads from the head, and addToSendQueue puts any unsent rest back at the
  // head, which keeps the byte order intact.
  private val toSendQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque<ByteArray>()
  override fun getToSendQueue() = toSendQueue

  // The Boolean value carries no meaning. Any element ends the loop's timed poll early, and only
  // one element is taken per pass, so each extra element costs one extra pass.
  private val wakeupQueue: BlockingDeque<Boolean> = LinkedBlockingDeque<Boolean>()
  override fun getWakeupQueue() = wakeupQueue

  // Converted once for quiche. The !! makes construction throw if the socket has no local address.
  private val localSockAddress = localSocket.localAddress.let {
    getQuicheSockAddr(it!!)
  }

  private val peerSockAddr = getQuicheSockAddr(peer)

  // Handlers are registered before the second init starts the thread, so early datagrams wait in
  // the queue until the loop drains them.
  init {
    localSocket.adviseOnSpecificAddressPackets(lifetime, peer) { datagram ->
      val stringKey = 19941168819207L.toInt()
      if (logger.isTraceEnabled)
        logger.trace(name + decodeString(-364374600 + 38738, 364374600 - 56218, stringKey) + peer.printToString() +
                     decodeString(-364374600 + 38739, 364374600 - 29971, stringKey) + datagram.size)
      // Stored under the peer address; this handler only receives packets from that address.
      socketReceivedDatagrams.add(peer to datagram)
      wakeupQueue.add(true)
    }
    // Packets from any other address are only traced and then dropped.
    localSocket.adviseOnRemainingPackets(lifetime) { otherPeer, datagram ->
      val stringKey = 5089501063231L.toInt()
      if (logger.isTraceEnabled)
        logger.trace(name + decodeString(-35126760 - 55514, -35126760 - 50343, stringKey) + otherPeer.printToString() +
                     decodeString(-35126760 - 55525, 35126760 + 62245, stringKey) + datagram.size)
    }
    // Makes the first poll return at once, so the handshake's first packet goes out without
    // waiting for a timer.
    wakeupQueue.add(true)
  }

  // Builds the connection with a random 16-byte source connection ID and a config that carries the
  // idle timeout and two protocol names. It is called once, from the connection field, and
  // quicThread frees the handle when it ends.
  private fun quicConnection(): PointerByReference {
    val stringKey = 39983033398038L.toInt()
    val connectionId = Random.nextBytes(16)

    val config = QuicheConfig().apply {
      setCommonSensibleOptions(idleTimeout)
      setSupportedProtocols(arrayOf(decodeString(1182775680 + 63653, -1182906750 + 54476, stringKey),
                                    decodeString(1182775680 + 63652, -1182906750 + 51880, stringKey)))
    }

    val connection = Quiche.library.quiche_connect(
      hostName,
      connectionId, NativeSize(connectionId.size.toLong()),
      localSockAddress.quicheSockAddr, localSockAddress.nativeSize,
      peerSockAddr.quicheSockAddr, peerSockAddr.nativeSize,
      config.pointer
    )
    return connection
  }

  // Each pass waits, rechecks the exit condition, feeds received datagrams, runs timers, updates
  // the state, reads streams, writes queued data and flushes packets last. Because the flush comes
  // last, acks and data produced earlier in the same pass leave in that pass.
  private fun quicThread() {
    val stringKey = 39106880300972L.toInt()
    // quiche_send_info fills this 512-byte native block on every send; it is zeroed in the finally
    // block.
    val sendBufferNative = Memory(512L)
    var loopFinished = false
    try {
      // This 64 KiB buffer is reused both for stream reads and for outgoing packets; both paths
      // copy out exactly the bytes used before it is reused.
      val readBuffer = ByteBuffer.allocate(1 shl 16)
      // The one-byte buffer receives the fin flag.
      val streamBuffer = ByteBuffer.allocate(1)
      logger.info(name + decodeString(1203091530 - 20910, 1203091530 - 44529, stringKey))

      loop@ while (myConnectionState.value == ConnectingState || myConnectionState.value == ConnectedState) {
        if (logger.isTraceEnabled)
          logger.trace(name + decodeString(1203091530 - 20911, -1203091530 + 15158, stringKey) +
                       Quiche.library.quiche_conn_timeout_as_millis(connection) +
                       decodeString(1203091530 - 20912, 1203091530 - 39912, stringKey))
        // A timer due in 25 ms gives a wait of 25_000_000 ns; a negative value counts as no
        // pending timer.
        val timeout = Quiche.library.quiche_conn_timeout_as_nanos(connection)
        // without a pending timeout wait at most one second
        wakeupQueue.poll(if (timeout < 0L) 1_000_000_000L else timeout, TimeUnit.NANOSECONDS)

        // Checked again after the wait, because the lifetime or the state may have changed while
        // the thread was blocked.
        if (lifetime.isNotAlive || !(myConnectionState.value == ConnectingState || myConnectionState.value == ConnectedState)) {
          logger.info(name + decodeString(1203091530 - 20913, 1203091530 - 25967, stringKey) + myConnectionState.value +
                      decodeString(1203091530 - 20914, -1203091530 + 24036, stringKey) + lifetime.isAlive)
          break
        }

        // try parse received
        var datagram = socketReceivedDatagrams.poll()
        // Drains every queued datagram before timers are processed, and checks the quiche result
        // of each one.
        while (datagram != null) {
          if (logger.isTraceEnabled)
            logger.trace(name + decodeString(1203091530 - 20931, 1203091530 - 40194, stringKey) + datagram.first.printToString() +
                         decodeString(1203091530 - 20932, -1203091530 + 47122, stringKey) +
                         QuicheCommon.toNativeSize(datagram.second.size))
          // The peer is given as the source and the local socket as the destination.
          val recvInfo = quiche_recv_info(
            peerSockAddr.quicheSockAddr, peerSockAddr.size(),
            localSockAddress.quicheSockAddr, localSockAddress.size()
          )
          val connectionFed = Quiche.library.quiche_conn_recv(
            connection, ByteBuffer.wrap(datagram.second), QuicheCommon.toNativeSize(datagram.second.size), recvInfo
          ).toLong() //toLong to have negatives
          QuicheCommon.assertQuicheError(decodeString(1203091530 - 20933, -1203091530 + 27280, stringKey), connectionFed)

          datagram = socketReceivedDatagrams.poll()
        }

        // Called on every pass, whether the wait ended by timeout or by a wakeup.
        Quiche.library.quiche_conn_on_timeout(connection)
        // Once the handshake completes the state becomes Connected, which lets the stream reading
        // below run in this same pass.
        if (myConnectionState.value == ConnectingState) {
          val established = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
          if (logger.isTraceEnabled)
            logger.trace(name + decodeString(1203091530 - 20934, -1203091530 + 44312, stringKey) + established)
          if (established) {
            myConnectionState.set(ConnectedState)
          }
        }

        // quiche closing an established connection counts as a normal close; closing while still
        // connecting becomes a failure carrying QuicTimeoutException.
        if (QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_closed(connection))) {
          val state = myConnectionState.value
          if (state == ConnectedState) {
            myConnectionState.set(ClosedState)
            break@loop
          }
          if (state == ConnectingState) {
            myConnectionState.set(FailedState(
              QuicTimeoutException(decodeString(1203091530 - 20935, -1203091530 + 22813, stringKey))))
            break@loop
          }
        }

        if (myConnectionState.value == ConnectedState) {
          // The iterator is freed in finally even if reading a stream throws.
          val readables = Quiche.library.quiche_conn_readable(connection)
          try {
            while (true) {
              val stream = LongByReference()
              if (!QuicheCommon.toBoolean(Quiche.library.quiche_stream_iter_next(readables, stream))) {
                break
              }
              val readBytes =
                Quiche.library.quiche_conn_stream_recv(connection, stream.value, readBuffer,
                                                       QuicheCommon.toNativeSize(readBuffer.capacity()), streamBuffer)
                  .toLong()
              QuicheCommon.assertQuicheError(decodeString(1203091530 - 20936, 1203091530 - 44894, stringKey), readBytes)
              if (logger.isTraceEnabled)
                logger.trace(name + decodeString(1203091530 - 20937, -1203091530 + 42957, stringKey) + stream.value + " " +
                             readBytes + decodeString(1203091530 - 20938, -1203091530 + 36942, stringKey))
              // Copies exactly readBytes bytes, so a 1200-byte read adds a 1200-byte array, and
              // the shared buffer can be reused.
              receivedQueue.add(readBuffer.array().copyOf(readBytes.toInt()))
              // the one-byte buffer receives the stream's fin flag
              if (!QuicheCommon.toBoolean(streamBuffer.get(0))) {
                continue
              }
              logger.info(name + decodeString(1203091530 - 20923, -1203091530 + 19312, stringKey))
              // The peer finishing a stream closes the whole connection with application error 0
              // and no reason; a failed close is only logged. The flush below still runs in this
              // pass, so the close packet is sent before the loop condition ends the loop.
              val closeResult = Quiche.library.quiche_conn_close(connection, QuicheCommon.toByte(true), 0L, Pointer.NULL,
                                                                 QuicheCommon.toNativeSize(0))
              if (closeResult < 0) {
                logger.warn(decodeString(1203091530 - 20924, 1203091530 - 22908, stringKey) +
                            QuicheCommon.getQuicheErrorName(closeResult))
              }
              myConnectionState.set(ClosedState)
              break
            }
          }
          finally {
            Quiche.library.quiche_stream_iter_free(readables)
          }
        }

        // Payloads may be sent once the handshake is done, or earlier during early data.
        val established = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
        val earlyData = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_in_early_data(connection))
        if (logger.isTraceEnabled)
          logger.trace(name + decodeString(1203091530 - 20925, -1203091530 + 36524, stringKey) + established +
                       decodeString(1203091530 - 20926, -1203091530 + 17819, stringKey) + earlyData)

        if (established || earlyData) {
          do {
            // Stream 4 is a client-initiated bidirectional stream in QUIC numbering; fin stays
            // false so the stream remains open.
            val buffer = toSendQueue.poll() ?: break
            val write = Quiche.library.quiche_conn_stream_send(connection, 4L, buffer, QuicheCommon.toNativeSize(buffer.size),
                                                               QuicheCommon.toByte(false)).toLong()
            // Done means quiche takes nothing now; the whole buffer goes back to the front and
            // sending stops for this pass.
            if (QuicheCommon.isQuicheErrDone(write)) {
              if (logger.isTraceEnabled)
                logger.trace(decodeString(1203091530 - 20927, -1203091530 + 20153, stringKey) + buffer.size)
              addToSendQueue(buffer)
              break
            }
            QuicheCommon.assertQuicheError(decodeString(1203091530 - 20928, -1203091530 + 17387, stringKey), write)
            // A write count larger than the buffer throws, and the outer catch turns that into
            // FailedState.
            if (write > buffer.size) {
              throw IOException(decodeString(1203091530 - 20929, 1203091530 - 18995, stringKey) + write +
                                decodeString(1203091530 - 20930, -1203091530 + 17089, stringKey) + buffer.size)
            }
            // A 3000-byte buffer with 1200 bytes written puts the last 1800 bytes back at the
            // front; a write of 0 also stops the loop, since no room is left.
            if (write < buffer.size) {
              // put the unsent rest back in front of the queue
              if (logger.isTraceEnabled)
                logger.trace(name + decodeString(1203091530 - 20883, 1203091530 - 30368, stringKey) + write +
                             decodeString(1203091530 - 20884, 1203091530 - 40259, stringKey) + buffer.size)
              addToSendQueue(buffer.copyOfRange(write.toInt(), buffer.size))
              if (write == 0L) {
                break
              }
            }
          }
          while (true)
        }

        // Pulls packets from quiche one at a time into the rewound buffer until Done, then goes on
        // to the next outer pass.
        @Suppress("DEPRECATION_ERROR")
        do {
          readBuffer.rewind()
          if (logger.isTraceEnabled)
            logger.trace(name + decodeString(1203091530 - 20885, -1203091530 + 24070, stringKey) + readBuffer.capacity() +
                         decodeString(1203091530 - 20886, -1203091530 + 23159, stringKey) + readBuffer.printToString())
          val bytesWrote = Quiche.library.quiche_conn_send(
            connection, readBuffer, QuicheCommon.toNativeSize(readBuffer.capacity()), quiche_send_info(sendBufferNative)
          ).toLong()
          if (logger.isTraceEnabled)
            logger.trace(name + decodeString(1203091530 - 20887, 1203091530 - 18149, stringKey) + bytesWrote +
                         decodeString(1203091530 - 20888, -1203091530 + 18427, stringKey))
          if (QuicheCommon.isQuicheErrDone(bytesWrote)) {
            continue@loop
          }
          QuicheCommon.assertQuicheError(decodeString(1203091530 - 20889, 1203091530 - 38043, stringKey), bytesWrote)
          if (logger.isTraceEnabled)
            logger.trace(name + decodeString(1203091530 - 20890, -1203091530 + 35897, stringKey) + bytesWrote +
                         decodeString(1203091530 - 20875, -1203091530 + 26409, stringKey))
          try {
            if (logger.isTraceEnabled)
              logger.trace(name + decodeString(1203091530 - 20876, -1203091530 + 45238, stringKey) + bytesWrote +
                           decodeString(1203091530 - 20877, 1203091530 - 28112, stringKey) + localSocket.localAddress.printToString() +
                           decodeString(1203091530 - 20878, 1203091530 - 23395, stringKey) + peer.printToString())
            // Each packet is copied to its exact length; a send failure is logged, and the loop
            // moves on to the next packet.
            localSocket.send(readBuffer.array().copyOf(bytesWrote.toInt()), peer)
          }
          catch (e: IOException) {
            logger.warn(name + decodeString(1203091530 - 20881, 1203091530 - 17939, stringKey) + e.message, e)
          }
        }
        while (true)

      }
      // Set only on a normal loop exit, so the finally block can choose its message.
      loopFinished = true
    }
    catch (ignore: InterruptedException) {
      // An interrupt ends the loop and leaves the state as it was.
      logger.info(name + decodeString(1203091530 - 20899, -1203091530 + 45435, stringKey))
    }
    catch (t: Throwable) {
      // Any other error becomes FailedState, which also stops the loop's condition for other
      // observers.
      logger.warn(name + decodeString(1203091530 - 20901, -1203091530 + 34143, stringKey) + t.message, t)
      myConnectionState.set(FailedState(t))
    }
    finally {
      // The connection handle is freed only here, after the last quiche call made on it.
      Quiche.library.quiche_conn_free(connection)
      sendBufferNative.clear()
      // a regular end of the loop is reported with its own message
      logger.info(name + (if (loopFinished) decodeString(1203091530 - 20882, -1203091530 + 20561, stringKey)
                          else decodeString(1203091530 - 20900, 1203091530 - 33659, stringKey)))
    }
  }

  // Going back at the head keeps payload order, and the wakeup makes the loop try again on its
  // next pass without waiting.
  private fun addToSendQueue(arr: ByteArray) {
    toSendQueue.addFirst(arr)
    wakeupQueue.add(true)
  }

  // Kotlin runs initializers in textual order, so this field is set before the init block below
  // starts the thread that reads it.
  private val connection = quicConnection()
  init {
    val stringKey = 98368368408095L.toInt()
    if (logger.isTraceEnabled) logger.trace(name + decodeString(732419160 + 8906, 732419160 - 21261, stringKey))
    // A daemon thread at priority 10 runs quicThread.
    val thread = thread(isDaemon = true, name = decodeString(732419160 + 8907, 732419160 - 16763, stringKey) + peer,
                        priority = 10) {
      quicThread()
    }
    // On termination the thread is joined first, and then the state is set to Closed.
    lifetime.onTermination {
      val terminationKey = 40468988614275L.toInt()
      if (logger.isTraceEnabled)
        logger.trace(name + decodeString(1806799950 - 48331, -1806799950 + 47758, terminationKey))
      ThreadUtil.gracefullyJoinThread(thread)
      myConnectionState.set(ClosedState)
    }
  }

  private companion object {
    /**
     * Seven keys, used in turn by character position in readChunks.
     */
    private val CHUNK_KEYS = intArrayOf(36, 86, 62, 83, 106, 107, 76)

    /**
     * 256 entries, indexed by the low byte of a string's first encoded character.
     */
    private val SEED_TABLE = intArrayOf(
      123, 13, 207, 134, 252, 194, 228, 131, 118, 106,
      146, 110, 88, 221, 99, 200, 179, 84, 147, 162,
      150, 1, 72, 45, 25, 70, 248, 195, 40, 206,
      111, 24, 254, 17, 238, 232, 243, 51, 246, 165,
      217, 253, 46, 39, 239, 215, 29, 188, 197, 156,
      89, 48, 41, 94, 107, 92, 75, 42, 83, 8,
      2, 124, 211, 15, 9, 98, 59, 164, 160, 170,
      100, 153, 250, 247, 234, 122, 33, 47, 166, 6,
      37, 161, 5, 10, 113, 26, 61, 96, 57, 144,
      185, 189, 196, 102, 66, 148, 81, 120, 222, 119,
      240, 78, 242, 135, 172, 115, 226, 183, 85, 23,
      77, 12, 219, 3, 74, 54, 202, 127, 169, 114,
      158, 21, 244, 229, 143, 186, 43, 224, 112, 7,
      69, 121, 230, 20, 174, 137, 117, 214, 0, 31,
      187, 86, 152, 63, 237, 104, 22, 220, 50, 203,
      231, 52, 36, 233, 44, 38, 193, 198, 141, 132,
      236, 159, 205, 208, 128, 105, 251, 14, 173, 80,
      223, 67, 109, 79, 241, 28, 82, 71, 95, 49,
      145, 4, 53, 249, 103, 34, 27, 245, 76, 129,
      218, 142, 182, 91, 209, 149, 133, 138, 140, 87,
      32, 192, 191, 171, 58, 151, 55, 126, 60, 30,
      190, 155, 199, 225, 255, 65, 184, 235, 136, 16,
      90, 176, 157, 19, 18, 178, 167, 227, 101, 168,
      108, 62, 35, 73, 216, 163, 212, 97, 180, 130,
      210, 125, 93, 139, 181, 201, 175, 204, 116, 154,
      68, 56, 11, 64, 177, 213
    )

    /**
     * Sixty slots each: readChunks fills the encoded array, and decodeString caches its results in
     * the decoded array.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      // The second call starts at the slot count returned by the first, so the two sources fill
      // consecutive slots.
      val strings = arrayOfNulls<String>(60)
      val count = readChunks("", 8, 90, strings, 0)
      readChunks("", 33, 60, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(60)
    }

    // each source holds length-prefixed chunks; the first chunk's length is given separately
    fun readChunks(source: String, firstLength: Int, salt: Int, target: Array<String?>, start: Int): Int {
      // Returns the index of the next free slot in target after the last chunk is stored.
      var count = start
      var offset = 0
      var length = firstLength
      while (true) {
        // Each character is XORed with salt xor CHUNK_KEYS[j % 7]; for example, position 8 with
        // salt 90 uses 90 xor 86 = 12.
        val chars = source.substring(offset, offset + length).toCharArray()
        var j = 0
        // A do-while touches chars[0] before any check, so every chunk must be non-empty.
        do {
          chars[j] = (chars[j].code xor (salt xor CHUNK_KEYS[j % 7])).toChar()
          j++
        }
        while (j < chars.size)
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= source.length) {
          return count
        }
        // After the first chunk, each length is read from the character that follows the previous
        // chunk, and that character is then skipped.
        length = source[offset].code
        offset++
      }
    }

    fun decodeString(i: Int, i1: Int, i2: Int): String {
      // The first and third arguments select the slot: when i xor i2 equals 0x138, the index is 3.
      val index = (i xor i2 xor 0x13b) and 0xffff
      // A string already decoded is returned from the cache.
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      val seed = SEED_TABLE[chars[0].code and 0xff]
      val mixed = i1 xor i2
      // Each key is a byte of i1 xor i2 minus the seed, wrapped into 0..255: a low byte of 16 with
      // seed 40 gives -24, which becomes 232.
      var evenKey = (mixed and 0xff) - seed
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - seed
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and mixed with the character just decoded,
          // so characters of the same parity must be processed in order.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // The interned result is stored so the next call for this index skips decoding.
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
