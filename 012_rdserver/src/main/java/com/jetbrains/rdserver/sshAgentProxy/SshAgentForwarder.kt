/*
 * Serves an SSH agent endpoint on a local socket or named pipe and answers each client request by
 * forwarding it to a remote agent connection. A daemon thread opens the IPC, accepts one client at
 * a time and reads length-framed agent messages in a loop. Each message is dispatched by its
 * command byte and the reply is framed back the same way. `start` launches the thread, `close`
 * (also run on lifetime termination) shuts the IPC, and a ClosedChannelException raised from a
 * session or accept ends the loop. Log and error texts come from a lazily unmasked string table in
 * the companion.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.util.SystemInfoRt
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENTC_EXTENSION
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENTC_REQUEST_IDENTITIES
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENT_FAILURE
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENT_IDENTITIES_ANSWER
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.CompletableDeferred
import org.jetbrains.annotations.TestOnly
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.nio.channels.ClosedChannelException
import kotlin.concurrent.thread

/**
 * Wraps one local agent endpoint. It must be started once with `start`, and its lifetime owns the
 * IPC shutdown.
 */
internal class SshAgentForwarder(
  val lifetime: Lifetime,
  private val sshRemoteAgentProxy: SshAgentConnection,
  // If it is not null, forwarder should try to start forwarding on specified IPC key
  private val ipcKeyToReuse: String?
) {
  companion object {
    // Encoded string table, decoded once when the class is loaded
    private val encryptedStrings: Array<String?> = decodeStringTable()
    /**
     * Cache of unmasked strings, indexed by the same slot as the table. It is declared before
     * `ipcFactory`, whose fallback branch calls `decryptString` during companion initialization,
     * so moving it below would leave it null at that point.
     */
    private val decryptedStrings = arrayOfNulls<String>(34)

    private val logger = Logger.getInstance(SshAgentForwarder::class.java)

    /**
     * Chosen once per class load: Unix domain sockets on Unix, named pipes on Windows. Any other
     * OS fails companion initialization with an error.
     */
    val ipcFactory: SshAgentIpcFactory =
      if (SystemInfoRt.isUnix) UnixDomainSocketAgentIpcFactory()
      else if (SystemInfoRt.isWindows) WindowsNamedPipeSshAgentIpcFactory()
      else error(decryptString(1425386250 - 8862, -1425386250 - 18635, 65466761087997L.toInt()))

    // Splits the two encoded blocks into length-prefixed chunks and unmasks each chunk
    private fun decodeStringTable(): Array<String?> {
      // The table has 34 slots, and each chunk fills the next one through `count`. The first chunk
      // length is fixed, and every later length is read from the character that follows the
      // previous chunk.
      val strings = arrayOfNulls<String>(34)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 8
      var position = -1
      var xorKey = 7
      var lastBlock = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // The per-character key cycles with period 7 over the chunk index and is combined with
          // the block-wide `xorKey`, so the same character value decodes differently at different
          // positions.
          val rollingKey = when (index % 7) {
            0 -> 105
            1 -> 67
            2 -> 57
            3 -> 114
            4 -> 121
            5 -> 54
            else -> 91
          }
          chars[index] = (chars[index].code xor (xorKey xor rollingKey)).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
        } else if (!lastBlock) {
          data = ""
          dataLength = data.length
          chunkLength = 16
          position = -1
          xorKey = 2
          lastBlock = true
        } else {
          break
        }
      }
      return strings
    }

    // Lazily unmasks one entry of the string table and caches the result
    private fun decryptString(position: Int, mask: Int, seed: Int): String {
      // The slot is the low 16 bits of `position xor seed xor` a fixed constant, so different call
      // sites can reach the same cached entry.
      val slot = (position xor seed xor 0xffff83b0.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first stored character selects a shift from a 256-entry permutation
        // table, and that shift adjusts both starting keys.
        val shift = when (chars[0].code and 0xff) {
          0 -> 215; 1 -> 136; 2 -> 247; 3 -> 165; 4 -> 251; 5 -> 175; 6 -> 209; 7 -> 29; 8 -> 178; 9 -> 117
          10 -> 144; 11 -> 47; 12 -> 143; 13 -> 167; 14 -> 78; 15 -> 168; 16 -> 33; 17 -> 182; 18 -> 95; 19 -> 64
          20 -> 229; 21 -> 57; 22 -> 130; 23 -> 110; 24 -> 226; 25 -> 240; 26 -> 135; 27 -> 42; 28 -> 189; 29 -> 41
          30 -> 238; 31 -> 231; 32 -> 125; 33 -> 53; 34 -> 19; 35 -> 24; 36 -> 83; 37 -> 237; 38 -> 249; 39 -> 150
          40 -> 15; 41 -> 180; 42 -> 128; 43 -> 96; 44 -> 161; 45 -> 66; 46 -> 60; 47 -> 81; 48 -> 162; 49 -> 86
          50 -> 113; 51 -> 196; 52 -> 241; 53 -> 46; 54 -> 37; 55 -> 137; 56 -> 244; 57 -> 228; 58 -> 152; 59 -> 187
          60 -> 202; 61 -> 198; 62 -> 129; 63 -> 56; 64 -> 112; 65 -> 7; 66 -> 0; 67 -> 34; 68 -> 195; 69 -> 133
          70 -> 55; 71 -> 177; 72 -> 191; 73 -> 248; 74 -> 97; 75 -> 2; 76 -> 18; 77 -> 140; 78 -> 254; 79 -> 10
          80 -> 107; 81 -> 12; 82 -> 250; 83 -> 49; 84 -> 14; 85 -> 227; 86 -> 221; 87 -> 234; 88 -> 91; 89 -> 172
          90 -> 79; 91 -> 176; 92 -> 115; 93 -> 188; 94 -> 63; 95 -> 118; 96 -> 151; 97 -> 52; 98 -> 50; 99 -> 92
          100 -> 192; 101 -> 11; 102 -> 89; 103 -> 225; 104 -> 242; 105 -> 142; 106 -> 59; 107 -> 121; 108 -> 44; 109 -> 6
          110 -> 20; 111 -> 73; 112 -> 224; 113 -> 147; 114 -> 88; 115 -> 39; 116 -> 163; 117 -> 72; 118 -> 93; 119 -> 77
          120 -> 69; 121 -> 179; 122 -> 181; 123 -> 54; 124 -> 16; 125 -> 219; 126 -> 169; 127 -> 70; 128 -> 104; 129 -> 35
          130 -> 5; 131 -> 185; 132 -> 22; 133 -> 124; 134 -> 230; 135 -> 111; 136 -> 207; 137 -> 108; 138 -> 213; 139 -> 200
          140 -> 149; 141 -> 102; 142 -> 65; 143 -> 131; 144 -> 134; 145 -> 30; 146 -> 155; 147 -> 218; 148 -> 246; 149 -> 116
          150 -> 38; 151 -> 214; 152 -> 174; 153 -> 235; 154 -> 87; 155 -> 173; 156 -> 27; 157 -> 206; 158 -> 51; 159 -> 68
          160 -> 100; 161 -> 84; 162 -> 194; 163 -> 199; 164 -> 21; 165 -> 145; 166 -> 94; 167 -> 186; 168 -> 43; 169 -> 101
          170 -> 233; 171 -> 90; 172 -> 98; 173 -> 74; 174 -> 13; 175 -> 197; 176 -> 236; 177 -> 243; 178 -> 220; 179 -> 203
          180 -> 222; 181 -> 146; 182 -> 1; 183 -> 138; 184 -> 119; 185 -> 105; 186 -> 204; 187 -> 193; 188 -> 58; 189 -> 141
          190 -> 184; 191 -> 31; 192 -> 166; 193 -> 211; 194 -> 120; 195 -> 139; 196 -> 239; 197 -> 85; 198 -> 154; 199 -> 122
          200 -> 153; 201 -> 205; 202 -> 26; 203 -> 40; 204 -> 148; 205 -> 17; 206 -> 216; 207 -> 28; 208 -> 75; 209 -> 25
          210 -> 103; 211 -> 159; 212 -> 109; 213 -> 157; 214 -> 126; 215 -> 158; 216 -> 45; 217 -> 106; 218 -> 156; 219 -> 32
          220 -> 201; 221 -> 36; 222 -> 252; 223 -> 164; 224 -> 212; 225 -> 71; 226 -> 9; 227 -> 23; 228 -> 8; 229 -> 253
          230 -> 3; 231 -> 62; 232 -> 132; 233 -> 127; 234 -> 114; 235 -> 160; 236 -> 255; 237 -> 61; 238 -> 208; 239 -> 82
          240 -> 123; 241 -> 80; 242 -> 99; 243 -> 48; 244 -> 76; 245 -> 67; 246 -> 232; 247 -> 4; 248 -> 171; 249 -> 217
          250 -> 223; 251 -> 190; 252 -> 183; 253 -> 210; 254 -> 170
          else -> 245
        }
        val mixed = mask xor seed
        // The even-index and odd-index keys start from the low and second bytes of `mask xor
        // seed`, minus the shift and wrapped into 0..255. For example, a byte of 10 with a shift
        // of 20 gives -10, which becomes 246.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Each key is rotated right by 3 bits within a byte and mixed with the character just
            // produced, so every output depends on all earlier ones at the same parity. For
            // example, a key of 1 rotates to 32.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  /**
   * Closing on termination is what lets a blocked `accept` give up. Any exception from `close` is
   * logged rather than thrown into the lifetime.
   */
  init {
    lifetime.onTermination { runCatching { close() }.getOrLogException(logger) }
  }

  /**
   * The key given at construction is reused only when a flow token is present and the factory
   * reports no existing endpoint under that key. Otherwise a fresh key is generated. The result is
   * computed on first access and then fixed.
   */
  val ipcKey: String by lazy {
    val enabled = SshAgentIpcService.flowToken() != null
    if (enabled && ipcKeyToReuse != null && ipcFactory.exists(ipcKeyToReuse).not()) ipcKeyToReuse
    else ipcFactory.generateKey()
  }

  /**
   * Created on first use, which happens from `startForwarding` or `close`, whichever runs first.
   */
  private val agentIpc: SshAgentIpc by lazy {
    ipcFactory.create(ipcKey)
  }

  val isAlive get() = forwardingThread.isAlive

  /**
   * Created unstarted so that `start` controls when forwarding begins. As a daemon it does not
   * keep the process alive, and any escaping throwable is logged here.
   */
  private val forwardingThread = thread(start = false, isDaemon = true,
                                        name = decryptString(1306505760 - 59482, -1306505760 + 48303, 61060243606132L.toInt())) {
    try {
      startForwarding()
    } catch (t: Throwable) {
      logger.error(decryptString(-806211570 - 25140, -806211570 - 40888, 85049748639349L.toInt()), t)
    }
  }

  /**
   * Completed once the IPC is open. `start` suspends on it so callers know the endpoint can accept
   * clients.
   */
  private val agentStarted = CompletableDeferred<Unit>()

  private fun startForwarding() {
    val seed = 324881004190L
    val enabled = SshAgentIpcService.flowToken() != null
    // If `open` throws, the catch blocks below log it and the finally block still closes and
    // cleans up the IPC.
    try {
      agentIpc.open()
      // At this point of the time agent can be forwarded.
      agentStarted.complete(Unit)
      logger.info(decryptString(1536533610 - 28477, -1536533610 + 30318, seed.toInt()))
      // Re-checked before each `accept`, so lifetime end, a missing flow token or a closed IPC
      // stops the loop between clients. Clients are served one at a time, because each session
      // runs to its end before the next `accept`.
      while (lifetime.isAlive) {
        if (!enabled) break

        if (agentIpc.isOpen.not()) break
        try {
          agentIpc.accept().use { streams ->
            logger.info(decryptString(1536533610 - 28480, -1536533610 + 34954, seed.toInt()))
            // Errors inside one client session are logged and the loop goes on to the next client.
            // A ClosedChannelException is rethrown so it reaches the outer handler and ends
            // forwarding.
            try {
              processAcceptedIPC(streams)
            } catch (e: ClosedChannelException) {
              throw e
            } catch (t: Throwable) {
              logger.error(decryptString(1536533610 - 28479, 1536533610 - 24842, seed.toInt()), t)
            }
          }
        } catch (e: ClosedChannelException) {
          logger.info(decryptString(1536533610 - 28482, -1536533610 + 24049, seed.toInt()) + agentIpc.key +
                      decryptString(1536533610 - 28481, -1536533610 + 22410, seed.toInt()) + e.message)
          break
        }
      }
    } catch (t: IOException) {
      logger.error(decryptString(1536533610 - 28485, -1536533610 + 36119, seed.toInt()), t)
    } catch (t: Throwable) {
      logger.error(decryptString(1536533610 - 28489, -1536533610 + 12571, seed.toInt()), t)
    } finally {
      // Close and cleanup are each guarded separately, so a failing close still lets `cleanup`
      // run.
      try {
        agentIpc.close()
      } catch (t: IOException) {
        logger.error(decryptString(1536533610 - 28484, 1536533610 - 14282, seed.toInt()), t)
      }
      logger.trace(decryptString(1536533610 - 28483, 1536533610 - 9870, seed.toInt()) + agentIpc.key)
      try {
        agentIpc.cleanup()
      } catch (t: Throwable) {
        logger.warn(decryptString(1536533610 - 28486, -1536533610 + 32990, seed.toInt()) + t.message)
      }
    }
  }

  /**
   * Blocks the caller up to the given milliseconds for the forwarding thread to finish. It returns
   * early if the thread ends.
   */
  fun waitFor(timeoutMs: Long) {
    forwardingThread.join(timeoutMs)
  }

  /**
   * Both wrapping streams are closed when the session ends, and the caller's `use` closes the
   * accepted streams too.
   */
  private fun processAcceptedIPC(streams: SshAgentIpc.Streams) {
    val seed = 40657295863239L
    DataInputStream(streams.inputStream).use { inputStream ->
      val enabled = SshAgentIpcService.flowToken() != null
      DataOutputStream(streams.outputStream).use { outputStream ->
        try {
          while (true) {
            // Each request is a 4-byte big-endian length followed by that many body bytes. The
            // body is parsed from its own buffer so that a handler never reads past its message.
            val size = inputStream.readInt()
            if (logger.isTraceEnabled && enabled) logger.trace(decryptString(-1135459410 + 43705, -1135459410 + 19987, seed.toInt()) + size)
            val requestBytes = inputStream.readNBytes(size)
            val requestStream = DataInputStream(requestBytes.inputStream())
            requestStream.use {
              processIncomingMessage(requestStream, outputStream)
            }
          }
        } catch (e: EOFException) {
          // An EOF while waiting for the next length means the client disconnected, which ends the
          // session normally.
          logger.info(decryptString(-1135459410 + 43704, -1135459410 + 42721, seed.toInt()))
        } catch (e: ClosedChannelException) {
          // Rethrown so `startForwarding` stops accepting. Other failures only end this session.
          logger.info(decryptString(-1135459410 + 43703, -1135459410 + 26132, seed.toInt()))
          throw e
        } catch (t: Throwable) {
          logger.error(decryptString(-1135459410 + 43702, 1135459410 - 34496, seed.toInt()), t)
        }
      }
    }
  }

  /**
   * Closing the IPC is the shutdown path used by lifetime termination. It may throw IOException to
   * direct callers.
   */
  @Throws(IOException::class)
  fun close() {
    agentIpc.close()
  }

  /**
   * Reads the command byte, builds the full reply in memory and only then writes it with its
   * length prefix, so a failure while handling never leaves a partial reply on the stream.
   */
  private fun processIncomingMessage(incomingMessageStream: DataInputStream, dataOutputStream: DataOutputStream) {
    val seed = 140032159110451L
    val command = incomingMessageStream.readByte()
    val enabled = SshAgentIpcService.flowToken() != null

    val responseBuffer = ByteArrayOutputStream()
    val response = DataOutputStream(responseBuffer)

    when (command) {
      SSH_AGENTC_REQUEST_IDENTITIES.value -> {
        if (logger.isTraceEnabled) logger.trace(decryptString(954582810 + 36731, 954582810 + 22901, seed.toInt()))
        // If the remote call fails, the warning is logged and an empty list is used, so the client
        // gets an identities answer with a count of 0 instead of an error.
        val keys = try {
          sshRemoteAgentProxy.requestIdentities(RequestIdentitiesArg(agentIpc.requesterProcessInfo))
        }
        catch (t: Throwable) {
          logger.warn(decryptString(954582810 + 36730, -954582810 - 36121, seed.toInt()), t)
          emptyList()
        }
        if (logger.isTraceEnabled) logger.trace(decryptString(954582810 + 36737, 954582810 + 42429, seed.toInt()))
        // The reply is the answer byte, the key count, and for each key its blob and comment, each
        // written as a 4-byte length plus bytes.
        response.writeByte(SSH_AGENT_IDENTITIES_ANSWER.value.toInt())
        response.writeInt(keys.size)
        for ((key, comment) in keys) {
          response.writeInt(key.size)
          response.write(key)
          response.writeInt(comment.size)
          response.write(comment)
        }
      }
      SSH_AGENTC_SIGN_REQUEST.value -> {
        if (logger.isTraceEnabled) logger.trace(decryptString(954582810 + 36736, -954582810 - 38983, seed.toInt()))
        // The sign request body is the key blob and the data, each length-prefixed, followed by a
        // 4-byte flags word that is passed on as an unsigned value.
        val keyLength = incomingMessageStream.readInt()
        val key = incomingMessageStream.readNBytes(keyLength)
        val dataLength = incomingMessageStream.readInt()
        val data = incomingMessageStream.readNBytes(dataLength)
        val flags = incomingMessageStream.readInt()
        val signResponse = sshRemoteAgentProxy.sign(SignRequestArg(key, data, flags.toUInt(), agentIpc.requesterProcessInfo, null))
        if (logger.isTraceEnabled) logger.trace(decryptString(954582810 + 36735, 954582810 + 34638, seed.toInt()))

        // A success replies with the sign-response byte and the length-prefixed signature. A
        // failure replies with the single failure byte.
        when (signResponse) {
          is SuccessSignRequestResult -> {
            if (logger.isTraceEnabled) logger.trace(decryptString(954582810 + 36734, 954582810 + 44464, seed.toInt()))
            response.writeByte(SSH_AGENT_SIGN_RESPONSE.value.toInt())
            response.writeInt(signResponse.signature.size)
            response.write(signResponse.signature)
          }
          is FailureSignRequestResult -> {
            if (logger.isTraceEnabled) logger.trace(decryptString(954582810 + 36741, -954582810 - 42407, seed.toInt()))
              response.writeByte(SSH_AGENT_FAILURE.value.toInt())
          }
        }
      }
      SSH_AGENTC_EXTENSION.value -> {
        if (enabled && logger.isTraceEnabled) logger.trace(decryptString(954582810 + 36733, 954582810 + 44586, seed.toInt()))
        // The extension name is read with `readUTF`, which expects a 2-byte length prefix.
        val extensionType = incomingMessageStream.readUTF()

        // Without a flow token nothing is written, so the framed reply below has length 0.
        if (enabled) {
          if (logger.isTraceEnabled) logger.trace(decryptString(954582810 + 36732, 954582810 + 35059, seed.toInt()) + extensionType)
          response.writeByte(SSH_AGENT_FAILURE.value.toInt())
        }
      }
      else -> {
        // Unknown commands are only traced, and they also produce a zero-length reply.
        if (logger.isTraceEnabled) logger.trace(decryptString(954582810 + 36740, -954582810 - 35434, seed.toInt()) + command)
      }
    }

    // The length prefix is the exact size of the buffered reply, matching the request framing read
    // in `processAcceptedIPC`.
    val responseBytes = responseBuffer.toByteArray()
    dataOutputStream.writeInt(responseBytes.size)
    dataOutputStream.write(responseBytes)
  }

  /**
   * Starts the forwarding thread. With a flow token present it suspends until the IPC has been
   * opened; without one it returns right after starting the thread.
   */
  suspend fun start() {
    val seed = 101398524611475L
    val enabled = SshAgentIpcService.flowToken() != null
    require(forwardingThread.isAlive.takeIf { enabled }?.not() ?: forwardingThread.isAlive) {
      decryptString(1358278410 + 6451, 1358278410 + 706, seed.toInt())
    }
    forwardingThread.start()
    if (enabled.not()) return
    agentStarted.await()
  }

  /**
   * Exposes the lazily created IPC for tests. Reading it creates the IPC if it has not been
   * created yet.
   */
  @get:TestOnly
  val sshAgentIpc get() = agentIpc
}
