/*
 * Connects a thin-client transport and logs each step under the client's name, failing with
 * ConnectionException when the handshake result is rejected. connect runs the steps in a fixed
 * order: it connects the transport, builds a client descriptor, checks the F.M result, hands the
 * descriptor to the transport, then waits for a status change. watchConnectionInfo calls connect
 * again for each settings value it collects, each time with a new lifetime from one shared
 * sequence. The companion's init fills an encoded string table; decrypt decodes entries from it
 * lazily for log and error text. reportReconnection sends ping readings and elapsed time to the
 * CodeWithMe lifecycle collector.
 */
package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.M.i
import com.intellij.platform.split.connection.p.M.F
import com.intellij.platform.split.connection.p.M.P
import com.intellij.platform.split.connection.p.M.m
import com.intellij.platform.split.connection.p.p.r.p
import com.intellij.platform.split.connection.p.v
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.threading.coroutines.nextValue
import com.intellij.platform.split.connection.registry.ConnectionException
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Duration

/**
 * Every member reads from the one ConnectionContext given at construction; the transport, client
 * name, client id and product name are taken from it once, when the object is built.
 */
internal class ConnectionManager private constructor(private val context: ConnectionContext) {
    /**
     * The sequence is nested in the context lifetime, so when that lifetime ends, every lifetime
     * handed out by next() ends with it.
     */
    internal val lifetimes = SequentialLifetimes(context.lifetime)
    private val transport = context.transport
    /**
     * Read once here, so log lines keep this name even if the transport would later return a
     * different one.
     */
    private val clientName: String = transport.M()
    private val clientId: ClientId = transport.getClientId()
    private val productName = context.sessionInfo.l()

    companion object {
        // Holds encoded entries until decrypt needs them; init fills all 14 slots before any call
        // can reach decrypt.
        private val stringTable: Array<String?>
        // Indexed in parallel with stringTable; a non-null slot means that entry has already been
        // decoded.
        private val stringCache: Array<String?>

        init {
            // Unpacks the packed string table read by decrypt().
            val table = arrayOfNulls<String>(14)
            // count is the next table slot to fill; with more than 14 chunks the table write
            // throws.
            var count = 0
            var packed = ""
            var packedLength = "".length
            var chunkLength = '\''.code
            // Each chunk is preceded by one character holding its length, and position++ steps
            // over that character. For example, with a chunk length of 5, position goes from -1 to
            // 0, the chunk covers 0..4, the next length is read at 5, and the next chunk starts at
            // 6.
            var position = -1
            var chunkKey = 74
            // stage -1 means the first packed text is in use and 0 means the second; the loop ends
            // only when the second text runs out.
            var stage = -1
            position++
            var chunk = packed.substring(position, position + chunkLength)
            while (true) {
                val chars = chunk.toCharArray()
                var index = 0
                do {
                    // The mask repeats every 7 characters. At index 9, 9 % 7 = 2 gives mask 73,
                    // and with chunkKey 74 the character is XORed with 74 xor 73 = 3.
                    val mask = when (index % 7) {
                        0 -> 11
                        1 -> 66
                        2 -> 73
                        3 -> 17
                        4 -> 24
                        5 -> 54
                        else -> 57
                    }
                    chars[index] = (chars[index].code xor (chunkKey xor mask)).toChar()
                    index++
                } while (index < chars.size)
                // Interning makes the same text from two chunks share one String instance.
                table[count++] = String(chars).intern()
                position += chunkLength
                // While characters remain, the character at position holds the next chunk's
                // length.
                if (position < packedLength) {
                    chunkLength = packed[position].code
                } else if (stage == 0) {
                    break
                } else {
                    packed = ""
                    packedLength = "".length
                    chunkLength = '\u0005'.code
                    position = -1
                    chunkKey = 11
                    stage = 0
                }
                position++
                chunk = packed.substring(position, position + chunkLength)
            }
            stringTable = table
            stringCache = arrayOfNulls(14)
        }

        internal val LOG: Logger = Logger.getInstance(Companion::class.java)

        // Decodes the table entry chosen by selector and key, caching the result.
        private fun decrypt(selector: Int, seed: Int, key: Int): String {
            // The slot must come out in 0..13, the size of both arrays; any other slot throws on
            // access. The & 0xffff keeps only the low 16 bits, so the result is never negative.
            val slot = (selector xor key xor 0x5eec) and 0xffff
            // Decoding runs at most once per slot; later calls return the cached string.
            if (stringCache[slot] == null) {
                val chars = stringTable[slot]!!.toCharArray()
                // The first character's low byte picks an offset from a fixed 256-entry table.
                // That offset is subtracted from both starting keys.
                val offset = when (chars[0].code and 0xff) {
                    0 -> 95
                    1 -> 178
                    2 -> 195
                    3 -> 220
                    4 -> 17
                    5 -> 219
                    6 -> 137
                    7 -> 194
                    8 -> 180
                    9 -> 99
                    10 -> 127
                    11 -> 112
                    12 -> 130
                    13 -> 147
                    14 -> 161
                    15 -> 26
                    16 -> 168
                    17 -> 70
                    18 -> 100
                    19 -> 222
                    20 -> 29
                    21 -> 221
                    22 -> 40
                    23 -> 14
                    24 -> 48
                    25 -> 144
                    26 -> 56
                    27 -> 121
                    28 -> 23
                    29 -> 253
                    30 -> 25
                    31 -> 226
                    32 -> 36
                    33 -> 24
                    34 -> 51
                    35 -> 104
                    36 -> 229
                    37 -> 11
                    38 -> 233
                    39 -> 155
                    40 -> 217
                    41 -> 105
                    42 -> 57
                    43 -> 207
                    44 -> 255
                    45 -> 170
                    46 -> 131
                    47 -> 227
                    48 -> 150
                    49 -> 156
                    50 -> 44
                    51 -> 123
                    52 -> 203
                    53 -> 141
                    54 -> 81
                    55 -> 117
                    56 -> 198
                    57 -> 69
                    58 -> 169
                    59 -> 199
                    60 -> 116
                    61 -> 190
                    62 -> 18
                    63 -> 179
                    64 -> 235
                    65 -> 43
                    66 -> 186
                    67 -> 218
                    68 -> 54
                    69 -> 61
                    70 -> 148
                    71 -> 164
                    72 -> 145
                    73 -> 171
                    74 -> 7
                    75 -> 245
                    76 -> 196
                    77 -> 225
                    78 -> 60
                    79 -> 114
                    80 -> 22
                    81 -> 84
                    82 -> 4
                    83 -> 33
                    84 -> 213
                    85 -> 90
                    86 -> 79
                    87 -> 244
                    88 -> 5
                    89 -> 232
                    90 -> 184
                    91 -> 250
                    92 -> 240
                    93 -> 92
                    94 -> 76
                    95 -> 210
                    96 -> 139
                    97 -> 202
                    98 -> 216
                    99 -> 49
                    100 -> 126
                    101 -> 138
                    102 -> 241
                    103 -> 39
                    104 -> 204
                    105 -> 85
                    106 -> 183
                    107 -> 16
                    108 -> 120
                    109 -> 209
                    110 -> 13
                    111 -> 9
                    112 -> 67
                    113 -> 80
                    114 -> 197
                    115 -> 55
                    116 -> 30
                    117 -> 146
                    118 -> 154
                    119 -> 249
                    120 -> 242
                    121 -> 28
                    122 -> 182
                    123 -> 0
                    124 -> 201
                    125 -> 88
                    126 -> 64
                    127 -> 149
                    128 -> 176
                    129 -> 133
                    130 -> 230
                    131 -> 101
                    132 -> 10
                    133 -> 3
                    134 -> 181
                    135 -> 74
                    136 -> 93
                    137 -> 109
                    138 -> 50
                    139 -> 37
                    140 -> 224
                    141 -> 53
                    142 -> 135
                    143 -> 254
                    144 -> 72
                    145 -> 158
                    146 -> 246
                    147 -> 193
                    148 -> 45
                    149 -> 248
                    150 -> 108
                    151 -> 75
                    152 -> 212
                    153 -> 129
                    154 -> 214
                    155 -> 66
                    156 -> 228
                    157 -> 63
                    158 -> 215
                    159 -> 234
                    160 -> 237
                    161 -> 27
                    162 -> 103
                    163 -> 31
                    164 -> 78
                    165 -> 47
                    166 -> 128
                    167 -> 187
                    168 -> 208
                    169 -> 132
                    170 -> 21
                    171 -> 97
                    172 -> 211
                    173 -> 247
                    174 -> 86
                    175 -> 102
                    176 -> 165
                    177 -> 166
                    178 -> 174
                    179 -> 192
                    180 -> 106
                    181 -> 46
                    182 -> 119
                    183 -> 20
                    184 -> 206
                    185 -> 160
                    186 -> 159
                    187 -> 87
                    188 -> 153
                    189 -> 77
                    190 -> 167
                    191 -> 188
                    192 -> 107
                    193 -> 142
                    194 -> 71
                    195 -> 89
                    196 -> 122
                    197 -> 62
                    198 -> 73
                    199 -> 91
                    200 -> 185
                    201 -> 59
                    202 -> 42
                    203 -> 19
                    204 -> 252
                    205 -> 110
                    206 -> 236
                    207 -> 15
                    208 -> 124
                    209 -> 239
                    210 -> 243
                    211 -> 157
                    212 -> 35
                    213 -> 115
                    214 -> 98
                    215 -> 231
                    216 -> 163
                    217 -> 34
                    218 -> 238
                    219 -> 173
                    220 -> 223
                    221 -> 6
                    222 -> 113
                    223 -> 175
                    224 -> 140
                    225 -> 200
                    226 -> 41
                    227 -> 82
                    228 -> 172
                    229 -> 189
                    230 -> 111
                    231 -> 162
                    232 -> 251
                    233 -> 96
                    234 -> 94
                    235 -> 8
                    236 -> 134
                    237 -> 52
                    238 -> 1
                    239 -> 58
                    240 -> 136
                    241 -> 152
                    242 -> 151
                    243 -> 12
                    244 -> 177
                    245 -> 68
                    246 -> 205
                    247 -> 65
                    248 -> 125
                    249 -> 191
                    250 -> 118
                    251 -> 143
                    252 -> 32
                    253 -> 38
                    254 -> 83
                    else -> 2
                }
                // Only the low 16 bits of seed xor key are used: the low byte seeds even positions
                // and the next byte seeds odd positions.
                val mixed = seed xor key
                // Wraps into 0..255. For example, a low byte of 0x34 minus an offset of 0x40 gives
                // -12, and adding 256 gives 244. With an offset of 0x10 the result is 0x24 and
                // needs no wrap.
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate running keys, so each parity is decoded as
                // its own stream.
                for (index in chars.indices) {
                    if (index % 2 == 0) {
                        chars[index] = (chars[index].code xor evenKey).toChar()
                        // The key is rotated right by 3 within 8 bits and then mixed with the
                        // character just decoded, so characters must be decoded in order. For
                        // example, key 0x24 rotates to 0x84 before the XOR.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
                    } else {
                        chars[index] = (chars[index].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
                    }
                }
                // Both the cache and the return value hold the interned decoded string.
                stringCache[slot] = String(chars).intern()
            }
            return stringCache[slot]!!
        }
    }

    fun getContext(): ConnectionContext = context

    /**
     * Writes to LOG at info level. The text is a decoded prefix, then clientName, a decoded
     * separator and the message, and cause is passed through to LOG.info.
     */
    fun log(logger: Logger, message: String, cause: Throwable? = null) {
        // toInt() keeps only the low 32 bits of this Long, and that value is the key argument
        // passed to decrypt.
        val key = 57512627304902L
        LOG.info(decrypt(-1279776982, -1279783705, key.toInt()) + clientName
                + decrypt(-1279776981, -1279774929, key.toInt()) + message, cause)
    }

    /**
     * Suspends until the transport status moves off v.l. It throws ConnectionException when F.M
     * returns m or null; later steps run only after the earlier ones have finished.
     */
    suspend fun connect(transportLifetime: Lifetime, connectionSettings: ConnectionSettings) {
        val key = 124578693691655L
        val connectionLifetime = p(transportLifetime)
        // The connection uses the lifetime passed in by the caller, so ending that lifetime ends
        // this attempt.
        val connectionConfiguration = TransportConnector.connect(transportLifetime, connectionSettings, null)
        val entries = connectionConfiguration.M()
        // The entries from the connection configuration are passed on before the client descriptor
        // is built from the same lifetime object.
        connectionLifetime.M(entries)
        log(LOG, decrypt(-1127684119, 1127686149, key.toInt()), null)
        val clientDescriptor = connectionLifetime.M(transportLifetime)
        val descriptorName = clientDescriptor.getName()
        LOG.info(decrypt(-1127684120, 1127696518, key.toInt()) + clientName
                + decrypt(-1127684113, -1127701025, key.toInt()) + descriptorName + "")

        // Only an m result or a null result stops the attempt. A P result is logged and falls
        // through, like any other non-null result.
        when (val result = F.M(clientId, ConnectionOptions.settings.protocolParameters, clientDescriptor)) {
            is m -> throw ConnectionException(transport.getName() + decrypt(-1127684114, -1127691876, key.toInt()))
            is P -> {
                LOG.info(transport.M() + decrypt(-1127684115, 1127682178, key.toInt()) + clientId.value)
            }
            // A null result calls X on the descriptor's M() before throwing, so that call runs
            // only on this branch.
            null -> {
                clientDescriptor.M().X()
                throw ConnectionException(transport.getName() + decrypt(-1127684116, 1127699019, key.toInt()))
            }
        }

        log(LOG, decrypt(-1127684125, -1127688706, key.toInt()) + clientDescriptor.getName() + "", null)
        // The descriptor goes to the transport only after the F.M check has passed.
        transport.M(clientDescriptor)
        log(LOG, decrypt(-1127684126, 1127705672, key.toInt()), null)
        // nextValue suspends until status emits a value matching the predicate, so transport.p()
        // runs only after the status is something other than v.l.
        transport.status().nextValue { it != v.l }
        transport.p()
    }

    /**
     * collect on a StateFlow never completes normally, so the return type is Nothing. Values are
     * handled one at a time: a new value waits until the running connect returns, and intermediate
     * values may be skipped because a StateFlow keeps only its latest value.
     */
    private suspend fun watchConnectionInfo(connectionInfoFlow: StateFlow<ConnectionSettings>): Nothing {
        coroutineScope {
            // lifetimes.next() ends the lifetime given to the previous attempt before it hands out
            // a new one.
            connectionInfoFlow.collect { connectionSettings ->
                connect(lifetimes.next(), connectionSettings)
            }
        }
    }

    /**
     * Adds its own coroutineScope around watchConnectionInfo, so it also suspends until that scope
     * fails or is cancelled.
     */
    private suspend fun monitorPings(connectionInfoFlow: StateFlow<ConnectionSettings>,
                                     pingTracker: ProtocolPingTracker): Nothing {
        coroutineScope {
            watchConnectionInfo(connectionInfoFlow)
        }
    }

    /**
     * Both ping values are cut to Int, and the duration is whole milliseconds, so 1.5999 s is
     * reported as 1599. The readings come from context.pingTracker through the with block.
     */
    fun reportReconnection(reconnectionDuration: Duration) {
        with(context.pingTracker) {
            CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionSucceeded(
                context.sessionInfo.p(),
                true,
                productName,
                pingDirect.value.toInt(),
                pingUiThread.value.toInt(),
                reconnectionDuration.inWholeMilliseconds,
                i.M(context.sessionInfo)
            )
        }
    }
}
