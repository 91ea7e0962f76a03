/*
 * Starts a thin client session for a URI and keeps its connection loop running. start hands the
 * URI to v.N.M() and writes a session fingerprint in the background. initSession stores the user
 * name, then runs a retry loop: each attempt opens a tracing span and collects the connection
 * settings flow on the EDT until an exception ends it. The tag, span names, log messages and
 * fallback version all come from the companion's string table, which is filled once when the class
 * loads and decoded lazily into a cache.
 */
package com.jetbrains.thinclient.session

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.M.v
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.rd.platform.codeWithMe.fingerprint.ClientFingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.connection.ClientInfo
import com.jetbrains.thinclient.connection.ConnectionSettings
import io.opentelemetry.api.trace.StatusCode
import java.net.URI
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ThinClientConnector(private val name: String, private val uri: URI): ClientConnector {

    companion object {
        // Per-position XOR mask used when unpacking the packed string table
        private val UNPACK_MASK = intArrayOf(38, 95, 35, 29, 22, 94, 23)

        // Substitution table selecting the initial key offset from a string's first char
        private val DECODE_TABLE = intArrayOf(
            6, 167, 61, 105, 14, 23, 171, 153, 109, 179,
            60, 202, 138, 237, 235, 77, 75, 55, 157, 9,
            140, 132, 210, 195, 255, 17, 57, 155, 221, 8,
            149, 44, 30, 67, 114, 190, 126, 115, 41, 174,
            28, 45, 42, 13, 208, 127, 130, 146, 1, 142,
            163, 29, 243, 121, 71, 207, 253, 187, 245, 68,
            87, 169, 54, 133, 108, 37, 183, 185, 229, 124,
            193, 107, 189, 204, 175, 93, 16, 254, 161, 164,
            66, 65, 78, 97, 74, 69, 56, 191, 38, 112,
            19, 122, 20, 198, 32, 79, 148, 141, 116, 156,
            111, 212, 63, 143, 162, 33, 192, 196, 181, 64,
            103, 50, 159, 178, 134, 226, 36, 47, 184, 173,
            251, 72, 166, 203, 128, 197, 131, 194, 139, 59,
            5, 176, 224, 135, 117, 120, 101, 21, 205, 182,
            4, 25, 125, 241, 46, 53, 214, 48, 244, 168,
            147, 188, 160, 96, 137, 12, 113, 250, 104, 100,
            216, 234, 91, 27, 222, 18, 219, 144, 249, 231,
            22, 11, 200, 35, 106, 165, 218, 225, 98, 73,
            92, 94, 129, 232, 83, 84, 95, 150, 170, 230,
            247, 80, 31, 136, 152, 90, 209, 85, 206, 3,
            213, 118, 7, 248, 240, 15, 215, 201, 223, 24,
            34, 220, 123, 110, 86, 239, 52, 102, 82, 26,
            0, 172, 252, 151, 119, 89, 238, 236, 180, 158,
            211, 228, 70, 177, 81, 233, 242, 186, 51, 62,
            88, 39, 217, 2, 154, 40, 99, 58, 76, 43,
            227, 199, 10, 246, 49, 145
        )

        /**
         * Parallel 17-slot arrays: unpackStrings fills encodedStrings in order, and decodeString
         * caches each decoded result at the same index.
         */
        private val encodedStrings = arrayOfNulls<String>(17)
        private val decodedStrings = arrayOfNulls<String>(17)

        /**
         * The second call starts at the index the first call returned, so both blobs fill the
         * table one after the other. This block comes before logger, so the table is ready before
         * any other companion member initializes.
         */
        init {
            val count = unpackStrings("", 8, 14, 0)
            unpackStrings("", 9, 75, count)
        }

        private val logger: Logger = Logger.getInstance(Companion::class.java)

        // Splits a packed blob into length-prefixed segments and XOR-unmasks each one
        private fun unpackStrings(packed: String, firstLength: Int, key: Int, start: Int): Int {
            // count is the next free slot; it is returned so a later call can continue from there.
            var count = start
            var position = 0
            var length = firstLength
            while (true) {
                // Only the first segment's length comes from firstLength; each later length is the
                // char just before that segment, which is skipped after it is read.
                val chars = packed.substring(position, position + length).toCharArray()
                for (i in chars.indices) {
                    // The mask index restarts at each segment, so the tenth char of a segment uses
                    // UNPACK_MASK[9 % 7 = 2].
                    chars[i] = (chars[i].code xor (key xor UNPACK_MASK[i % 7])).toChar()
                }
                encodedStrings[count++] = String(chars).intern()
                position += length
                if (position >= packed.length) return count
                length = packed[position].code
                position++
            }
        }

        // Decodes and caches a string of the table; even and odd chars use separate rolling keys
        private fun decodeString(id: Int, seed: Int, key: Int): String {
            // Every caller's id and key must fold to an index in 0..16, or the array access
            // throws.
            val index = (id xor key xor 0x386b) and 0xffff
            // On a cache hit seed is ignored, so a slot always returns the value from its first
            // decode.
            decodedStrings[index]?.let { return it }
            val chars = encodedStrings[index]!!.toCharArray()
            val offset = DECODE_TABLE[chars[0].code and 0xff]
            val mixed = seed xor key
            // The even key comes from the low byte of seed xor key and the odd key from the next
            // byte, each minus offset wrapped into 0..255; a byte of 10 with offset 30 gives 10 -
            // 30 + 256 = 236.
            var evenKey = (mixed and 0xff) - offset
            if (evenKey < 0) evenKey += 256
            var oddKey = ((mixed and 0xffff) ushr 8) - offset
            if (oddKey < 0) oddKey += 256
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // This rotates the 8-bit key right by 3 and mixes in the decoded char, so each
                    // char depends on every earlier char of the same parity.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            val result = String(chars).intern()
            decodedStrings[index] = result
            return result
        }
    }

    /**
     * Computed once per instance; toInt keeps only the low 32 bits of the long.
     */
    override val tag: String = decodeString(-986632592, -986611990, 52668197312025L.toInt())

    override suspend fun start() {
        v.N.M().M(uri)
        // launch runs writeFingerprint in the scope that v.N.M().M() returns, so start returns
        // without waiting for the file write.
        v.N.M().M().launch { writeFingerprint(uri) }
    }

    /**
     * The Nothing return type means this can end only by throwing, either cancellation or the
     * fatal error that connectTraced rethrows.
     */
    suspend fun initSession(connectionInfoFlow: StateFlow<ConnectionSettings>, userName: String): Nothing {
        LocalUserSettings.setUserName(userName)
        coroutineScope {
            connectTraced(connectionInfoFlow)
        }
    }

    // Keeps reconnecting until cancelled or a fatal connection error is thrown
    private suspend fun connectTraced(connectionInfoFlow: StateFlow<ConnectionSettings>): Nothing {
        // Every decodeString call in the loop shares this key.
        val key = 125812673718776L.toInt()
        v.N.M().p(true)
        while (true) {
            // This lets cancellation stop the loop between attempts, even after an attempt whose
            // error was swallowed.
            coroutineContext.ensureActive()
            try {
                val tracer = TelemetryManager.getTracer(RDCT)
                val spanName = decodeString(196710807, 196736604, key)
                // A suffixed span is started and ended at once to mark each attempt before the
                // main span opens.
                tracer.spanBuilder(spanName + decodeString(196710806, 196735747, key)).startSpan().end()
                val span = tracer.spanBuilder(spanName).startSpan()
                try {
                    span.makeCurrent().use {
                        updateOnEdt(connectionInfoFlow)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                    span.setStatus(StatusCode.ERROR)
                    throw t
                } finally {
                    span.end()
                }
            } catch (e: com.intellij.platform.split.connection.M.p.r) {
                logger.info(decodeString(196710811, -196733510, key) + e.message +
                    decodeString(196710810, 196715472, key))
                throw e
            } catch (e: com.intellij.platform.split.connection.M.p.p) {
                logger.info(decodeString(196710809, -196727162, key) + e.message +
                    decodeString(196710808, 196731153, key))
            } catch (e: CancellationException) {
                logger.info(decodeString(196710815, -196730325, key))
                throw e
            } catch (t: Throwable) {
                logger.error(decodeString(196710814, -196728815, key), t)
            }
        }
    }

    private suspend fun updateOnEdt(connectionInfoFlow: StateFlow<ConnectionSettings>): Nothing {
        withContext(Dispatchers.EDT) {
            // Collecting a StateFlow never completes normally and the collector is empty, so this
            // call only ends by exception or cancellation.
            connectionInfoFlow.collect { }
        }
    }

    private fun writeFingerprint(uri: URI) {
        // If ClientInfo.version() throws, a decoded fallback string is used, so the fingerprint is
        // still written.
        val version = runCatching { ClientInfo.version() }
            .getOrElse { decodeString(-1681115717, 1681118232, 133597571583455L.toInt()) }
        val fingerprint = ClientFingerprint.from(uri, version)
        FingerprintJsonManager().writeSessionFingerprint(fingerprint)
    }
}
