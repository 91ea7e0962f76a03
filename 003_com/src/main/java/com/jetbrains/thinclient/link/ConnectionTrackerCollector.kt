/*
 * Turns a stream of link requests into actions on one tracked connection: it disconnects it,
 * starts a new one, or points a running one at a new link. Two shared references carry state
 * between requests: the current connection process and the last link seen. Both are passed in, so
 * the caller that owns them sees each update. Log messages and the coroutine name come from a
 * string table that the companion object builds once. Later lookups return cached strings.
 */
package com.jetbrains.thinclient.link

import com.intellij.platform.split.connection.M.v
import com.jetbrains.thinclient.connection.ConnectionSettings
import com.jetbrains.thinclient.connection.LinkConnector
import com.jetbrains.thinclient.connection.registry.ServiceRegistry
import com.jetbrains.thinclient.session.ConnectionFailed
import com.jetbrains.thinclient.session.ConnectorApi
import com.jetbrains.thinclient.session.HandshakeRequired
import com.jetbrains.thinclient.session.ThinClientConnector
import com.jetbrains.thinclient.session.VersionMismatch
import com.jetbrains.thinclient.link.LinkConnectionLoop.ConnectionProcess
import com.jetbrains.thinclient.link.LinkConnectionLoop.Disconnect
import com.jetbrains.thinclient.link.LinkConnectionLoop.NewConnection
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Collects link requests and starts, repoints or terminates the connection for each of them.
 */
internal class ConnectionTrackerCollector(val lastConnection: Ref.ObjectRef<ConnectionProcess?>, val lastLink: Ref.ObjectRef<URI?>, private val connectionLoop: LinkConnectionLoop, private val scope: CoroutineScope) : FlowCollector<LinkRequest> {

    /**
     * Each request is handled fully before emit returns, because the Disconnect branch suspends
     * until the old job has finished.
     */
    override suspend fun emit(request: LinkRequest) {
        val stringKey = 121644181958732L
        when (request) {
            is Disconnect -> {
                LinkConnectionLoop.logger.info(decryptString(-2118222270 - -27955, 2118222270 - 32143, stringKey.toInt()))
                val lastConn = lastConnection.element
                // cancelAndJoin waits for the job to finish, so the reference is cleared only
                // after the old connection has actually stopped.
                lastConn?.job?.cancelAndJoin()
                lastConnection.element = null
            }
            is NewConnection -> {
                val newLink = request.url
                // the tracked link changed: clear the flag before remembering the new link
                if (lastLink.element != newLink) {
                    v.N.M().M(false)
                    lastLink.element = newLink
                }
                // A new connection is started only when none is tracked or the tracked job is no
                // longer active, for example after it completed or was cancelled. An active
                // connection is repointed instead.
                val lastConn = lastConnection.element
                if (lastConn == null || !lastConn.job.isActive) {
                    val connectionFlowArgs = ConnectionFlowArguments(connectionLoop.userName, newLink)
                    // The result of connect picks one of four outcomes. Only ThinClientConnector
                    // leads to a running connection. The other three log and terminate the whole
                    // loop.
                    val connector: ConnectorApi = LinkConnector.instance.connect(connectionFlowArgs)
                    when (connector) {
                        is ThinClientConnector -> {
                            LinkConnectionLoop.logger.info(decryptString(-2118222270 - -27952, 2118222270 - 6567, stringKey.toInt()))
                            // The state flow is kept in the ConnectionProcess so that a later
                            // NewConnection can change the target of this same running flow
                            // without reconnecting.
                            val urlFlow = MutableStateFlow(ConnectionSettings(newLink))
                            lastConnection.element =
                                ConnectionProcess(
                                    urlFlow,
                                    scope.launch(CoroutineName(decryptString(-2118222270 - -27963, -2118222270 - -19123, stringKey.toInt()))) {
                                        // The coroutine runs in the given scope, so cancelling
                                        // that scope also ends this connection flow.
                                        runConnectionFlow(connectionLoop, urlFlow, connector)
                                    })
                        }
                        is HandshakeRequired -> {
                            // The value fetched here is appended to the log line before the loop
                            // is terminated.
                            val errorMessage = ServiceRegistry.instance.connectionService.handshake.M()
                            LinkConnectionLoop.logger.info("${decryptString(-2118222270 - -27956, -2118222270 - -908, stringKey.toInt())}$errorMessage")
                            connectionLoop.terminate()
                        }
                        is ConnectionFailed -> {
                            LinkConnectionLoop.logger.error("${decryptString(-2118222270 - -27951, -2118222270 - -32491, stringKey.toInt())}$newLink")
                            connectionLoop.terminate()
                        }
                        is VersionMismatch -> {
                            // The log line puts the actual build and the required build side by
                            // side, joined by two table strings.
                            LinkConnectionLoop.logger.error("${decryptString(-2118222270 - -27950, -2118222270 - -2870, stringKey.toInt())}${connector.actualBuild}${decryptString(-2118222270 - -27953, -2118222270 - -3982, stringKey.toInt())}${connector.requiredBuild}")
                            connectionLoop.terminate()
                        }
                    }
                } else {
                    // The old URI is read from the state flow before it is overwritten, so the log
                    // shows the previous target followed by the new link.
                    LinkConnectionLoop.logger.info("${decryptString(-2118222270 - -27954, 2118222270 - 2261, stringKey.toInt())}${lastConn.urlFlow.value.uri}${decryptString(-2118222270 - -27957, 2118222270 - 13693, stringKey.toInt())}$newLink")
                    // Assigning the flow's value is the only step here. The existing job stays
                    // alive and keeps reading from the same flow.
                    lastConn.urlFlow.value = ConnectionSettings(newLink)
                }
            }
        }
    }

    /**
     * Holds the string table used by emit. It is filled in init, before any decryptString call.
     */
    companion object {
        // per-position keys used when unpacking the string table
        private val ROUND_KEYS = intArrayOf(16, 47, 51, 74, 83, 32, 103)

        // seed for each possible first character of an encrypted string
        private val SEED_TABLE = intArrayOf(
            32, 145, 54, 8, 240, 203, 172, 174, 125, 44,
            57, 56, 138, 118, 219, 202, 21, 190, 127, 51,
            55, 33, 253, 4, 112, 217, 175, 178, 150, 52,
            41, 137, 49, 28, 176, 233, 29, 146, 27, 128,
            200, 76, 64, 231, 184, 180, 19, 236, 198, 208,
            134, 185, 142, 77, 197, 165, 235, 135, 69, 58,
            239, 40, 96, 229, 162, 191, 126, 225, 196, 199,
            177, 147, 46, 205, 114, 79, 71, 38, 98, 23,
            238, 182, 228, 168, 47, 214, 80, 157, 245, 244,
            221, 156, 16, 48, 161, 213, 148, 251, 111, 82,
            61, 2, 234, 193, 123, 247, 144, 188, 106, 35,
            85, 7, 66, 189, 67, 248, 237, 194, 72, 187,
            116, 83, 20, 15, 17, 211, 195, 141, 53, 186,
            242, 254, 152, 169, 158, 154, 153, 243, 109, 164,
            25, 160, 166, 100, 95, 22, 12, 103, 206, 104,
            204, 201, 65, 179, 181, 113, 36, 212, 75, 94,
            241, 121, 167, 131, 39, 105, 74, 124, 18, 252,
            88, 34, 132, 209, 250, 42, 159, 210, 130, 115,
            73, 87, 232, 45, 50, 9, 183, 255, 108, 101,
            13, 43, 224, 173, 107, 102, 81, 14, 139, 0,
            6, 99, 227, 222, 110, 1, 3, 70, 149, 119,
            129, 24, 31, 133, 246, 90, 140, 89, 62, 226,
            10, 84, 155, 93, 37, 60, 59, 192, 207, 5,
            136, 86, 171, 63, 68, 122, 26, 97, 30, 163,
            215, 143, 117, 170, 11, 91, 78, 120, 92, 151,
            216, 218, 223, 220, 249, 230)

        /**
         * The first array holds strings after unpacking, and the second caches the results of
         * decryptString by the same index.
         */
        private val encryptedStrings: Array<String?> = arrayOfNulls(10)
        private val decryptedStrings: Array<String?> = arrayOfNulls(10)

        init {
            var count = 0

            // each blob holds chunks; the char after a chunk gives the length of the next one
            fun unpack(blob: String, firstChunkLength: Int, blobKey: Int) {
                // offset starts at -1 so the increment at the top of the loop lands on 0 for the
                // first chunk. On later passes the increment skips the length character. Example:
                // with a first chunk of length 3, the chunk is chars 0 to 2, blob[3] gives the
                // next length, and the next chunk starts at 4.
                var chunkLength = firstChunkLength
                var offset = -1
                do {
                    offset++
                    val chars = blob.substring(offset, offset + chunkLength).toCharArray()
                    for (j in chars.indices) {
                        // The mask for each character is the blob key combined with one of the
                        // seven round keys, chosen by position within the chunk.
                        chars[j] = (chars[j].code xor (blobKey xor ROUND_KEYS[j % 7])).toChar()
                    }
                    // count advances across both unpack calls, so the second blob's strings follow
                    // the first blob's in the same array.
                    encryptedStrings[count++] = String(chars).intern()
                    offset += chunkLength
                    if (offset < blob.length) {
                        chunkLength = blob[offset].code
                    }
                } while (offset < blob.length)
            }

            unpack("", 54, 79)
            unpack("", 15, 104)
        }

        private fun decryptString(slot: Int, mask: Int, key: Int): String {
            // Only the low 16 bits are kept as the index into the string arrays.
            val index = (slot xor key xor 0xffffdb39.toInt()) and 0xffff
            // The string is unpacked on the first request only. Later calls return the cached
            // copy.
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The first character picks a seed from the 256-entry table. The mask keeps the
                // index within that range.
                val seed = SEED_TABLE[chars[0].code and 0xff]
                val mixed = mask xor key
                // The even and odd keys come from bits 0 to 7 and bits 8 to 15 of mask xor key,
                // each minus the seed and wrapped into 0 to 255. Example: a low byte of 10 with
                // seed 30 gives -20, then 236.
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
                        // After each character the key is rotated right by 3 within 8 bits, then
                        // combined with the character just produced. Example: a key of 1 rotates
                        // to 32. Even and odd positions keep separate keys.
                        evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }
}
