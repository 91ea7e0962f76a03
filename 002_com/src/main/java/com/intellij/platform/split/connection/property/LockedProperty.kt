/*
 * Holds one connection state value of type CallCounter, starting at ConnectingState, and lets
 * callers change it only along permitted transitions while notifying subscribers. Every write
 * passes through updateValue, which runs under a ReentrantLock and either stores the new state,
 * ignores the request or throws IllegalStateException. The signal fires with the new value only
 * after a stored change and after the lock is released. advise delivers the current value and then
 * later changes, and reset returns the state to ConnectingState without checks or notification.
 */
package com.intellij.platform.split.connection.property

import com.intellij.openapi.rd.IPropertyViewWithFlow
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Implements both the rd IProperty contract and the flow view, so one instance can be observed
 * through callbacks or as a Flow.
 */
class LockedProperty : IProperty<CallCounter>, IPropertyViewWithFlow<CallCounter> {

    /**
     * Guards state in updateValue, trySetValue, advise and reset; being reentrant, it lets
     * trySetValue call updateValue while already holding it.
     */
    private val lock = ReentrantLock()

    private var state: CallCounter = ConnectingState

    private val signal = Signal<CallCounter>()

    /**
     * Routes through the value setter, so the same transition rules and notification apply.
     */
    override fun set(value: CallCounter) {
        this.value = value
    }

    /**
     * Unlike the value setter, this refuses silently once the current state is anything other than
     * ConnectingState or ConnectedState, returning false where updateValue would throw. A request
     * for ConnectingState from ConnectedState still throws.
     */
    fun trySetValue(newValue: CallCounter): Boolean {
        var changed = false
        // The state check and the update share one lock hold, so no other writer can change state
        // between them.
        lock.withLock {
            changed = when (value) {
                ConnectingState, ConnectedState -> updateValue(newValue)
                else -> false
            }
        }
        // Nothing fires when the state was not changed, including when the same value is set
        // again.
        if (!changed) return false
        // Fired outside the lock, so listeners run without holding it.
        signal.fire(newValue)
        return true
    }

    /**
     * The block runs only after a successful change and after subscribers were notified; if the
     * change is refused it never runs.
     */
    fun setValueThen(newValue: CallCounter, block: () -> Unit) {
        if (trySetValue(newValue)) block()
    }

    override fun asFlow(): Flow<CallCounter> = FlowAdapter(this)

    /**
     * Reading returns state without taking the lock. Writing fires the signal only when
     * updateValue reports a change, and can throw in a final state, unlike trySetValue.
     */
    override var value: CallCounter
        get() = state
        set(value) {
            if (!updateValue(value)) return
            signal.fire(value)
        }

    /**
     * Returns true only when state was replaced. Example: from ConnectedState, FailedState is
     * stored and true returned; from FailedState, ClosedState returns false and keeps FailedState;
     * from ClosedState, ConnectedState throws.
     */
    private fun updateValue(newValue: CallCounter): Boolean {
        lock.withLock {
            // A repeated value is a no-op, which is why setting it again fires no signal.
            if (state == newValue) {
                return false
            }
            // No state may move back to ConnectingState here; only reset returns there. Because
            // the equality check runs first, ConnectingState to ConnectingState returns false
            // instead of throwing.
            if (newValue == ConnectingState) {
                // error throws IllegalStateException whose message joins decoded table entries
                // with the current state.
                error(decode(922815941, 922840059, 922821146) + state + decode(922815938, -922843788, 922821146))
            }
            // FailedState, ConnectionDecline and ClosedState are final: each either ignores a
            // request by returning false or throws. Any other current state, such as
            // ConnectingState or ConnectedState, takes the else branch and accepts every target
            // except ConnectingState.
            when (state) {
                is FailedState -> when (newValue) {
                    is ConnectingState -> error(decode(922815939, -922832474, 922821146))
                    is FailedState, is ClosedState -> return false
                    is ConnectionDecline -> error(decode(922815936, 922813645, 922821146) + state + decode(922815937, -922826362, 922821146) + newValue)
                    is ConnectedState -> error(decode(922815950, -922827837, 922821146) + state + decode(922815951, -922818703, 922821146) + newValue)
                }
                is ConnectionDecline -> when (newValue) {
                    is ConnectingState -> error(decode(922815948, -922818796, 922821146))
                    is FailedState, is ConnectedState -> error(decode(922815950, -922827837, 922821146) + state + decode(922815951, -922818703, 922821146) + newValue)
                    is ClosedState, is ConnectionDecline -> return false
                }
                is ClosedState -> when (newValue) {
                    is ConnectingState -> error(decode(922815948, -922818796, 922821146))
                    is ConnectionDecline, is FailedState, is ConnectedState -> error(decode(922815950, -922827837, 922821146) + state + decode(922815951, -922818703, 922821146) + newValue)
                    is ClosedState -> return false
                }
                else -> Unit
            }
            state = newValue
            return true
        }
    }

    /**
     * Registers nothing when the lifetime is already terminated.
     */
    override fun advise(lifetime: Lifetime, handler: (CallCounter) -> Unit) {
        if (!lifetime.isAlive) return
        // Holding the lock means no updateValue can replace state between delivering the current
        // value and subscribing to change.
        lock.withLock {
            // The handler is called synchronously with the current value while the lock is held.
            handler(value)
            change.advise(lifetime, handler)
        }
    }

    override val change: ISource<CallCounter>
        get() = signal

    /**
     * Bypasses the transition rules and fires no signal, so subscribers are not told about the
     * return to ConnectingState.
     */
    fun reset() = lock.withLock {
        state = ConnectingState
    }

    companion object {
        /**
         * Filled once in init with the unpacked but still encoded entries; decode reads from it by
         * index.
         */
        private val encodedStrings: Array<String?>
        /**
         * One cache slot per table entry; a null slot means that entry has not been decoded yet.
         */
        private val decodedStrings: Array<String?>

        init {
            // Unpacks the masked string table: each blob is a sequence of segments,
            // the first one 8 chars long, every following one prefixed by its length.
            val strings = arrayOfNulls<String>(13)
            // Shared write index across both blobs, so entries of the second blob follow those of
            // the first.
            var count = 0
            for ((data, key) in listOf("" to 48, "" to 60)) {
                var length = 8
                // Starts at -1 because the increment below always steps over one char: on the
                // first pass it lands on index 0, later it skips the length char before each
                // segment.
                var position = -1
                while (true) {
                    // Example: with length 8 the first segment covers indices 0 to 7, position
                    // then becomes 8, the char at 8 gives the next length L, and after this
                    // increment the next segment covers 9 to 8+L.
                    position++
                    val chars = data.substring(position, position + length).toCharArray()
                    var index = 0
                    do {
                        // The mask cycles through seven values by position within the segment,
                        // restarting at 0 for each segment.
                        val mask = when (index % 7) {
                            0 -> 21
                            1 -> 91
                            2 -> 10
                            3 -> 54
                            4 -> 43
                            5 -> 25
                            else -> 55
                        }
                        chars[index] = (chars[index].code xor (key xor mask)).toChar()
                        index++
                    } while (index < chars.size)
                    // count advances per segment, so the blobs must yield at most 13 segments or
                    // the store throws ArrayIndexOutOfBoundsException.
                    strings[count++] = String(chars).intern()
                    position += length
                    // Stops when the position reaches or passes the end of the blob; otherwise the
                    // char at position is the next segment's length.
                    if (position >= data.length) break
                    length = data[position].code
                }
            }
            encodedStrings = strings
            decodedStrings = arrayOfNulls(13)
        }

        // Decodes an entry of the string table lazily and caches the result.
        private fun decode(first: Int, second: Int, key: Int): String {
            // Only the low 16 bits of first xor key xor 0x2fdc are used; the result must be below
            // 13 or the array access throws.
            val index = (first xor key xor 0x2fdc) and 0xffff
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                // The starting shift is looked up by the low 8 bits of the first encoded char; 255
                // takes the else branch.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 124
                    1 -> 144
                    2 -> 160
                    3 -> 70
                    4 -> 2
                    5 -> 250
                    6 -> 56
                    7 -> 11
                    8 -> 122
                    9 -> 96
                    10 -> 200
                    11 -> 67
                    12 -> 17
                    13 -> 101
                    14 -> 243
                    15 -> 98
                    16 -> 170
                    17 -> 86
                    18 -> 159
                    19 -> 155
                    20 -> 146
                    21 -> 128
                    22 -> 193
                    23 -> 237
                    24 -> 199
                    25 -> 123
                    26 -> 79
                    27 -> 185
                    28 -> 106
                    29 -> 103
                    30 -> 188
                    31 -> 30
                    32 -> 221
                    33 -> 37
                    34 -> 25
                    35 -> 89
                    36 -> 178
                    37 -> 78
                    38 -> 15
                    39 -> 104
                    40 -> 249
                    41 -> 241
                    42 -> 186
                    43 -> 224
                    44 -> 130
                    45 -> 63
                    46 -> 90
                    47 -> 100
                    48 -> 21
                    49 -> 108
                    50 -> 216
                    51 -> 191
                    52 -> 228
                    53 -> 52
                    54 -> 225
                    55 -> 238
                    56 -> 190
                    57 -> 64
                    58 -> 168
                    59 -> 166
                    60 -> 111
                    61 -> 255
                    62 -> 118
                    63 -> 61
                    64 -> 105
                    65 -> 219
                    66 -> 152
                    67 -> 205
                    68 -> 214
                    69 -> 35
                    70 -> 171
                    71 -> 44
                    72 -> 109
                    73 -> 18
                    74 -> 187
                    75 -> 141
                    76 -> 204
                    77 -> 49
                    78 -> 251
                    79 -> 26
                    80 -> 139
                    81 -> 51
                    82 -> 92
                    83 -> 93
                    84 -> 192
                    85 -> 46
                    86 -> 165
                    87 -> 246
                    88 -> 10
                    89 -> 232
                    90 -> 212
                    91 -> 16
                    92 -> 53
                    93 -> 182
                    94 -> 121
                    95 -> 91
                    96 -> 136
                    97 -> 213
                    98 -> 197
                    99 -> 40
                    100 -> 38
                    101 -> 248
                    102 -> 169
                    103 -> 110
                    104 -> 82
                    105 -> 28
                    106 -> 157
                    107 -> 233
                    108 -> 189
                    109 -> 22
                    110 -> 173
                    111 -> 3
                    112 -> 149
                    113 -> 138
                    114 -> 50
                    115 -> 153
                    116 -> 184
                    117 -> 94
                    118 -> 223
                    119 -> 39
                    120 -> 147
                    121 -> 88
                    122 -> 151
                    123 -> 201
                    124 -> 23
                    125 -> 59
                    126 -> 68
                    127 -> 143
                    128 -> 239
                    129 -> 117
                    130 -> 179
                    131 -> 116
                    132 -> 81
                    133 -> 226
                    134 -> 72
                    135 -> 99
                    136 -> 65
                    137 -> 137
                    138 -> 83
                    139 -> 69
                    140 -> 217
                    141 -> 80
                    142 -> 54
                    143 -> 77
                    144 -> 62
                    145 -> 102
                    146 -> 95
                    147 -> 115
                    148 -> 234
                    149 -> 76
                    150 -> 20
                    151 -> 206
                    152 -> 45
                    153 -> 6
                    154 -> 176
                    155 -> 244
                    156 -> 220
                    157 -> 227
                    158 -> 231
                    159 -> 215
                    160 -> 181
                    161 -> 203
                    162 -> 29
                    163 -> 33
                    164 -> 207
                    165 -> 208
                    166 -> 127
                    167 -> 230
                    168 -> 134
                    169 -> 242
                    170 -> 125
                    171 -> 145
                    172 -> 9
                    173 -> 150
                    174 -> 177
                    175 -> 36
                    176 -> 126
                    177 -> 142
                    178 -> 114
                    179 -> 7
                    180 -> 48
                    181 -> 113
                    182 -> 245
                    183 -> 235
                    184 -> 120
                    185 -> 27
                    186 -> 5
                    187 -> 236
                    188 -> 129
                    189 -> 12
                    190 -> 43
                    191 -> 140
                    192 -> 222
                    193 -> 174
                    194 -> 162
                    195 -> 194
                    196 -> 8
                    197 -> 135
                    198 -> 156
                    199 -> 154
                    200 -> 74
                    201 -> 210
                    202 -> 66
                    203 -> 247
                    204 -> 34
                    205 -> 195
                    206 -> 41
                    207 -> 180
                    208 -> 71
                    209 -> 75
                    210 -> 13
                    211 -> 209
                    212 -> 47
                    213 -> 183
                    214 -> 31
                    215 -> 202
                    216 -> 107
                    217 -> 175
                    218 -> 158
                    219 -> 97
                    220 -> 218
                    221 -> 252
                    222 -> 60
                    223 -> 229
                    224 -> 24
                    225 -> 198
                    226 -> 254
                    227 -> 32
                    228 -> 14
                    229 -> 85
                    230 -> 19
                    231 -> 163
                    232 -> 119
                    233 -> 240
                    234 -> 1
                    235 -> 211
                    236 -> 87
                    237 -> 132
                    238 -> 167
                    239 -> 57
                    240 -> 73
                    241 -> 131
                    242 -> 161
                    243 -> 42
                    244 -> 55
                    245 -> 0
                    246 -> 148
                    247 -> 112
                    248 -> 172
                    249 -> 84
                    250 -> 196
                    251 -> 253
                    252 -> 133
                    253 -> 164
                    254 -> 58
                    else -> 4
                }
                // Both starting keys come from second xor key: the low byte for even positions,
                // the next byte for odd ones.
                val mixed = second xor key
                // The subtraction can go negative and is wrapped into 0..255; for example a low
                // byte of 10 with shift 124 gives -114, then 142.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate running keys, each updated after every char
                // it decodes.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // The key is rotated right by 3 within 8 bits and mixed with the
                        // just-decoded char, so each char depends on earlier ones of the same
                        // parity and decoding must run from index 0. Example: key 1 rotates to 32.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Interned and cached, so later calls with the same index skip decoding and return
                // the same instance.
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }
}
