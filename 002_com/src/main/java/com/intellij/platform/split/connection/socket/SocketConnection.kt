/*
 * Wraps an already open SocketChannel as a ChannelConnection and reports its lifecycle through the
 * connected property. Construction checks that the channel is open, subscribes a logger to every
 * state change and starts connect() as a coroutine on Dispatchers.IO tied to the lifetime. When
 * the lifetime ends, closeOnTermination cancels that coroutine and closes the socket. connect()
 * finishes the connect, polls until the channel is connected or closed, marks it established, then
 * polls until it disconnects and marks it closed. Log and error texts come from decodeString,
 * which decodes entries of a companion table on first use and caches them.
 */
package com.intellij.platform.split.connection.socket

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.platform.split.connection.common.settings.ConnectionSettings
import com.intellij.platform.split.connection.property.ClosedState as ConnectionClosed
import com.intellij.platform.split.connection.property.ConnectedState as ConnectionEstablished
import com.intellij.platform.split.connection.property.FailedState as ConnectionFailed
import com.intellij.platform.split.connection.property.CallCounter as ConnectionState
import com.intellij.platform.split.connection.property.LockedProperty as ConnectionStateProperty
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.Maybe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseWithPrev
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible
import java.io.IOException
import java.nio.channels.ByteChannel
import java.nio.channels.SocketChannel
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds

internal class SocketConnection internal constructor(lifetime: Lifetime, name: String, private val socket: SocketChannel) : ChannelConnection {

  override val name: String = decodeString(1283364932, -1283385623, 1283361480) + name

  /**
   * Holds the connection state: connect() writes it, the init block logs its changes, and users of
   * the interface observe it.
   */
  override val connected: ConnectionStateProperty = ConnectionStateProperty()

  /**
   * The socket itself serves as the byte channel, so reads and writes go to the same channel that
   * connect() watches.
   */
  override val byteChannel: ByteChannel = socket

  init {
    // Construction throws IllegalArgumentException if the channel is already closed. Here name is
    // the constructor parameter, not the prefixed property.
    require(socket.isOpen) {
      name + decodeString(1283364931, 1283382436, 1283361480) + javaClass.simpleName +
      decodeString(1283364930, 1283378503, 1283361480)
    }
    // adviseWithPrev passes both the previous value and the new value to logConnectionState for as
    // long as lifetime lives.
    connected.adviseWithPrev(lifetime, ::logConnectionState)

    // connect() runs on Dispatchers.IO bound to lifetime, with closeOnTermination as the
    // termination handler and the timeout taken from ConnectionSettings.
    lifetime.launchAndJoinOnTerminationWithSoftCancellation(decodeString(1283364929, 1283375446, 1283361480),
                                                            ConnectionSettings.terminationTimeout().value,
                                                            ::closeOnTermination, Dispatchers.IO) {
      connect()
    }
  }

  private suspend fun connect() {
    val pollDelay = 10.milliseconds
    val connectedCheckDelay = 50.milliseconds
    try {
      LOG.debug { name + decodeString(153287792, -153261755, 153284344) }
      try {
        LOG.trace { name + decodeString(153287807, -153258451, 153284344) }
        // finishConnect may block, so it runs interruptibly; its result is not needed here
        runInterruptible { socket.finishConnect() }
      }
      catch (e: Throwable) {
        // When finishConnect throws, the failure is recorded with trySetValue and the method
        // returns before either polling loop.
        LOG.warn(name + decodeString(153287806, -153263940, 153284344), e)
        connected.trySetValue(ConnectionFailed(e))
        return
      }
      LOG.trace { name + decodeString(153287805, 153257548, 153284344) }

      // poll until the channel is connected or gets closed
      while (true) {
        // Checks every 10 ms and leaves the loop once the channel is connected or no longer open,
        // so a channel closed in the meantime falls through to the check below.
        if (!socket.isConnected) {
          if (socket.isOpen) {
            delay(pollDelay)
          }
          else {
            break
          }
        }
        else {
          break
        }
      }

      // For example, if closeOnTermination closes the socket during the poll, isOpen is false here
      // and the state becomes failed with an IOException rather than established.
      if (!socket.isOpen) {
        LOG.trace { name + decodeString(153287804, -153275088, 153284344) }
        connected.trySetValue(ConnectionFailed(IOException(decodeString(153287803, -153260726, 153284344))))
        return
      }

      LOG.debug { name + decodeString(153287802, 153278381, 153284344) }
      connected.set(ConnectionEstablished)
      LOG.debug { name + decodeString(153287801, 153274990, 153284344) }
      try {
        // keep watching until the channel is no longer connected
        while (socket.isConnected) {
          delay(connectedCheckDelay)
        }
      }
      finally {
        // The finally block runs on a normal exit and on cancellation, so ConnectionClosed is set
        // even when the lifetime ends during the wait.
        LOG.debug { name + decodeString(153287800, 153287528, 153284344) }
        connected.set(ConnectionClosed)
      }
      LOG.debug { name + decodeString(153287782, -153276158, 153284344) }
    }
    catch (e: CancellationException) {
      // Cancellation is rethrown after logging so that the coroutine ends as cancelled instead of
      // being recorded as a failure.
      LOG.debug { name + decodeString(153287781, 153266361, 153284344) }
      throw e
    }
    catch (e: Throwable) {
      LOG.warn(name + decodeString(153287780, -153261381, 153284344) + e.message, e)
      // Any other error is kept in ConnectionFailed together with the exception.
      connected.trySetValue(ConnectionFailed(e))
    }
  }

  /**
   * The previous value arrives as a Maybe and is turned into a nullable with asNullable before the
   * message is built.
   */
  private fun logConnectionState(maybe: Maybe<ConnectionState>, f: ConnectionState) {
    LOG.info(stateChangeMessage(maybe.asNullable, f))
  }

  /**
   * Cancels the connect job first, then closes the socket if it is still open. Cancellation
   * exceptions propagate, while any other error from close is only logged.
   */
  private fun closeOnTermination(job: Job) {
    job.cancel()
    if (socket.isOpen) {
      try {
        socket.close()
      }
      catch (e: ProcessCanceledException) {
        throw e
      }
      catch (e: CancellationException) {
        throw e
      }
      catch (e: Throwable) {
        LOG.warn(null, e)
      }
    }
  }

  companion object {
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // key shift selected by the first character of an encoded string
    private val CHAR_SHIFTS = intArrayOf(
      73, 158, 154, 252, 94, 62, 197, 39, 98, 65, 36, 9, 171, 232, 153, 203,
      255, 45, 19, 236, 58, 71, 78, 5, 144, 228, 196, 215, 161, 54, 163, 170,
      238, 130, 72, 133, 168, 29, 87, 173, 84, 142, 139, 250, 242, 235, 193, 31,
      106, 10, 108, 48, 15, 219, 206, 146, 27, 52, 181, 8, 14, 28, 195, 34,
      13, 186, 69, 162, 218, 137, 147, 140, 240, 164, 122, 189, 145, 81, 224, 118,
      223, 253, 113, 249, 239, 229, 67, 70, 51, 177, 16, 208, 33, 120, 95, 129,
      91, 24, 151, 30, 115, 237, 251, 83, 194, 63, 209, 125, 99, 184, 100, 143,
      109, 127, 0, 211, 7, 254, 247, 107, 155, 174, 26, 202, 245, 102, 141, 204,
      178, 56, 188, 185, 131, 199, 77, 217, 136, 230, 42, 6, 233, 35, 132, 225,
      2, 222, 103, 241, 220, 60, 214, 89, 231, 25, 198, 23, 1, 212, 179, 210,
      213, 126, 20, 148, 21, 183, 79, 80, 201, 46, 207, 17, 47, 138, 244, 93,
      44, 50, 124, 169, 192, 110, 76, 82, 227, 134, 85, 221, 61, 190, 74, 234,
      41, 66, 176, 88, 86, 167, 117, 96, 38, 243, 159, 216, 165, 92, 64, 11,
      57, 59, 75, 116, 152, 18, 149, 187, 12, 114, 156, 172, 111, 246, 4, 123,
      166, 205, 105, 157, 55, 182, 175, 22, 68, 53, 121, 135, 119, 3, 43, 248,
      128, 191, 40, 97, 180, 200, 37, 49, 226, 150, 160, 101, 104, 90, 32, 112
    )

    init {
      val strings = arrayOfNulls<String>(24)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 8
      var position = -1
      var key = 48
      var lastPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var i = 0
        do {
          val mask = when (i % 7) {
            0 -> 29
            1 -> 88
            2 -> 18
            3 -> 9
            4 -> 47
            5 -> 37
            else -> 121
          }
          chars[i] = (chars[i].code xor (key xor mask)).toChar()
          i++
        }
        while (chars.size > i)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          // the next chunk's length is stored in front of it
          chunkLength = data[position].code
          continue
        }
        if (lastPart) {
          break
        }
        data = ""
        dataLength = data.length
        chunkLength = 7
        position = -1
        key = 20
        lastPart = true
      }
      encodedStrings = strings
      // A cache the same size as encodedStrings, filled slot by slot by decodeString.
      decodedStrings = arrayOfNulls(24)
    }

    private fun decodeString(index: Int, key: Int, seed: Int): String {
      // The slot is index xor seed xor 0x128f, masked to its low 16 bits, so a call site picks its
      // entry through both numbers.
      val slot = (index xor seed xor 0x128f) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = CHAR_SHIFTS[chars[0].code and 0xff]
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - shift
        // The shift is chosen by the first encoded character. A negative difference wraps into
        // 0..255: for example, a low byte of 10 minus a shift of 30 gives -20, which becomes 236.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys, the even one seeded from the low byte
        // of key xor seed and the odd one from the next byte.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and XORs in the character just decoded, so each key
            // depends on all the earlier decoded characters at its parity.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The decoded text is interned and stored, so later calls for the same slot skip decoding.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
