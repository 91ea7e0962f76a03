/*
 * Picks how a backend tool window is shared with remote clients and returns it as a
 * ToolWindowExtractorMode. getBackendToolWindowMode tries sources in a fixed order: a registry
 * override parsed by getForcedMode, a view-model extractor, an extractor extension point, the tool
 * window's factory type, and finally per-id defaults in getDefaultMode. Every id and registry key
 * those rules compare against comes from decryptString, which decodes entries of the table
 * unpacked in init and caches them. The init block must fill encryptedStrings before any lookup
 * runs.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorEP
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.intellij.ui.viewModel.extraction.ViewModelToolWindowFactory
import com.intellij.util.PlatformUtils
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

object BackendToolWindowModeProvider {
    /**
     * Raw table entries filled once by init. decryptString indexes it by slot and expects a
     * non-null entry there, so an empty slot fails on the !! dereference.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Lazily filled cache that mirrors encryptedStrings slot for slot. A null entry means the slot
     * has not been decoded yet.
     */
    private val decryptedStrings: Array<String?>

    // Unpacks the encoded string table: two data blocks of length-prefixed chunks, each chunk XOR-masked.
    init {
        // Fixed capacity of 25 entries; a block holding more chunks would overflow count.
        val strings = arrayOfNulls<String>(25)
        var count = 0
        var data = ""
        var dataLength = data.length
        // The first chunk length of the first block is fixed here. Every later length is read from
        // the character that follows the previous chunk.
        var chunkLength = 7
        // Starts at -1 so that the increment at the top of the loop moves past the length
        // character. For example, -1 becomes 0, the chunk is data[0, 7), position moves to 7 where
        // the next length sits, and the next pass starts reading at 8.
        var position = -1
        var key = 7
        var lastBlock = false
        while (true) {
            position++
            val chunk = data.substring(position, position + chunkLength).toCharArray()
            var index = 0
            do {
                val mask = when (index % 7) {
                    0 -> 103
                    1 -> 108
                    2 -> 91
                    3 -> 83
                    4 -> 73
                    5 -> 53
                    else -> 25
                }
                // Each character is XORed with the block key combined with one of seven masks,
                // chosen by its offset within the chunk modulo 7.
                chunk[index] = (chunk[index].code xor (key xor mask)).toChar()
                index++
            } while (index < chunk.size)
            // Interning lets equal decoded strings share one instance.
            strings[count++] = String(chunk).intern()
            position += chunkLength
            // A length character only exists if data remains past the chunk. Otherwise the current
            // block is finished.
            if (position < dataLength) {
                chunkLength = data[position].code
                continue
            }
            if (lastBlock) {
                break
            }
            // Switches to the second block, with its own key and first length, and marks it as the
            // last block so the next exhaustion exits the loop.
            data = ""
            dataLength = data.length
            chunkLength = '1'.code
            position = -1
            key = 17
            lastBlock = true
        }
        encryptedStrings = strings
        decryptedStrings = arrayOfNulls(25)
    }

    /**
     * A null id always yields DISABLE. Any other id takes the first mode found along the chain
     * below, and the controller check at the end can still override it.
     */
    fun getBackendToolWindowMode(id: String?, clientSession: ClientProjectSession): ToolWindowExtractorMode {
        val mode = if (id != null) {
            // A registry override wins over every other source, so it can force a mode for any id.
            val forcedMode = getForcedMode(id)
            if (forcedMode != null) {
                forcedMode
            }
            else {
                // When the extractor returned by findViewModelExtractor is non-null, its mode is
                // used and the extension point is not consulted.
                val extractor = findViewModelExtractor(id, clientSession)
                if (extractor != null) {
                    extractor.mode
                }
                else {
                    // The first registered extension point whose id matches supplies the mode. Any
                    // later duplicates for the same id are ignored.
                    val extractorEP = ToolWindowExtractorEP.EP_NAME.findFirstSafe { it.id == id }
                    if (extractorEP != null) {
                        extractorEP.mode
                    }
                    else if (findToolWindowFactory(id) is ViewModelToolWindowFactory) {
                        ToolWindowExtractorMode.PER_CLIENT
                    }
                    else {
                        getDefaultMode(id, clientSession)
                    }
                }
            }
        }
        else {
            ToolWindowExtractorMode.DISABLE
        }
        // For a controller session, a mode whose isUnsupported flag is set is replaced with
        // DISABLE. Non-controller sessions get the mode unchanged.
        return if (clientSession.isController && mode.isUnsupported) ToolWindowExtractorMode.DISABLE else mode
    }

    /**
     * The order of the checks matters: the unconditional MIRROR, FALLBACK and DISABLE ids are
     * tested first, then the rules split on whether the application session is the controller. An
     * id that no rule matches ends as UNSUPPORTED.
     */
    private fun getDefaultMode(id: String, clientSession: ClientProjectSession): ToolWindowExtractorMode {
        val key = 76991880829911L
        if (id == decryptString(297135690 - (-12833).toChar().code, 297135690 - (-21074).toChar().code, key.toInt())) {
            return ToolWindowExtractorMode.MIRROR
        }
        if (id == decryptString(297135690 - (-12830).toChar().code, 297135690 - (-24855).toChar().code, key.toInt()) || id == decryptString(297135690 - (-12831).toChar().code, -297135690 - -(-24161).toChar().code, key.toInt()) || id == decryptString(297135690 - (-12836).toChar().code, 297135690 - (-5181).toChar().code, key.toInt())) {
            return ToolWindowExtractorMode.MIRROR
        }
        if (id == decryptString(297135690 - (-12837).toChar().code, -297135690 - -(-16650).toChar().code, key.toInt())) {
            return ToolWindowExtractorMode.FALLBACK
        }
        if (id == decryptString(297135690 - (-12834).toChar().code, -297135690 - -(-14430).toChar().code, key.toInt())) {
            return ToolWindowExtractorMode.DISABLE
        }
        // This tests the application-level session, which is a different object from the
        // project-level clientSession tested at the end of getBackendToolWindowMode.
        val clientAppSession = clientSession.appSession
        if (clientAppSession.isController) {
            if (id == decryptString(297135690 - (-12835).toChar().code, 297135690 - (-21615).toChar().code, key.toInt())) {
                return if (Registry.`is`(decryptString(297135690 - (-12824).toChar().code, -297135690 - -(-31958).toChar().code, key.toInt()))) ToolWindowExtractorMode.PROJECTOR_INSTANCING else ToolWindowExtractorMode.PER_CLIENT
            }
            if (id == decryptString(297135690 - (-12825).toChar().code, 297135690 - (-6774).toChar().code, key.toInt()) && !Registry.`is`(decryptString(297135690 - (-12822).toChar().code, -297135690 - -(-23190).toChar().code, key.toInt()))) {
                return ToolWindowExtractorMode.MIRROR
            }
            // This rule is entered for every remaining id, except one table id when the lux
            // debugger is off. That id falls through to FALLBACK.
            if (id != decryptString(297135690 - (-12823).toChar().code, -297135690 - -28239, key.toInt()) || BackendDebuggerHost.useLuxDebugger(clientAppSession)) {
                // Within the rule, any id except one gets PROJECTOR_STEALING. The excepted id gets
                // PROJECTOR_INSTANCING when its registry flag is on, and FALLBACK otherwise.
                return if (id != decryptString(297135690 - (-12828).toChar().code, -297135690 - -28566, key.toInt())) ToolWindowExtractorMode.PROJECTOR_STEALING else if (Registry.`is`(decryptString(297135690 - (-12829).toChar().code, -297135690 - -(-29059).toChar().code, key.toInt()))) ToolWindowExtractorMode.PROJECTOR_INSTANCING else ToolWindowExtractorMode.FALLBACK
            }
            return ToolWindowExtractorMode.FALLBACK
        }
        // These checks apply only when the application session is not the controller.
        if (id == decryptString(297135690 - (-12826).toChar().code, -297135690 - -(-22931).toChar().code, key.toInt()) && Registry.`is`(decryptString(297135690 - (-12827).toChar().code, -297135690 - -(-20827).toChar().code, key.toInt()))) {
            return ToolWindowExtractorMode.MIRROR
        }
        if (id == decryptString(297135690 - (-12848).toChar().code, 297135690 - (-23892).toChar().code, key.toInt())) {
            return ToolWindowExtractorMode.MIRROR
        }
        // Only two table ids get PER_CLIENT here. Everything else becomes UNSUPPORTED, which
        // getBackendToolWindowMode turns into DISABLE for controller sessions.
        return if (id == decryptString(297135690 - (-12849).toChar().code, -297135690 - -(-15266).toChar().code, key.toInt()) || id == decryptString(297135690 - (-12846).toChar().code, 297135690 - (-15907).toChar().code, key.toInt())) ToolWindowExtractorMode.PER_CLIENT else ToolWindowExtractorMode.UNSUPPORTED
    }

    /**
     * Returns true only when id equals one of two table strings. There is no registry or session
     * input.
     */
    fun isSafeToolWindow(id: String): Boolean {
        val key = 119511313739740L
        return id == decryptString(-446293350 - -(-17962).toChar().code, 446293350 - (-15545).toChar().code, key.toInt()) || id == decryptString(-446293350 - -(-17957).toChar().code, 446293350 - (-27046).toChar().code, key.toInt())
    }

    /**
     * Reads a registry string of the form id=MODE entries separated by ';'. It returns the mode of
     * the first entry whose id matches and whose mode name parses; otherwise it returns null.
     */
    private fun getForcedMode(id: String): ToolWindowExtractorMode? {
        val key = 21385733062260L
        val value = Registry.stringValue(decryptString(1090895610 - 14622, 1090895610 + 1754, key.toInt()))
        // An empty setting means no overrides, so parsing is skipped.
        if (value.isEmpty()) {
            return null
        }
        for (entry in value.split(';')) {
            // The limit of 2 keeps any further '=' in the mode part. So "A=X=Y" yields the mode
            // name "X=Y", which then fails valueOf. An entry with no '=' is skipped.
            val parts = entry.split('=', limit = 2)
            if (parts.size != 2) {
                continue
            }
            val toolWindowId = parts[0].trim()
            val modeName = parts[1].trim()
            // Both sides are trimmed first, so " A = MIRROR " still matches id "A". Matching is
            // case-sensitive for the id and for the enum name.
            if (id == toolWindowId) {
                try {
                    return ToolWindowExtractorMode.valueOf(modeName)
                }
                catch (e: IllegalArgumentException) {
                    // An unknown mode name is only logged, and the loop goes on. For
                    // "B=bogus;B=MIRROR", id B still gets MIRROR from the later entry.
                    Logger.getInstance(BackendToolWindowModeProvider::class.java).warn(e)
                }
            }
        }
        return null
    }

    /**
     * Returns a localized message. One bundle key is used on CLion or AppCode and the other key
     * everywhere else, with both keys taken from the table.
     */
    fun getSupportedToolWindowsList(): String {
        val key = 76189666498287L
        return if (PlatformUtils.isCLion() || PlatformUtils.isAppCode()) SplitBackendBundle.message(decryptString(1241626110 + 14151, -1241626110 - 18442, key.toInt())) else SplitBackendBundle.message(decryptString(1241626110 + 14156, -1241626110 - 9229, key.toInt()))
    }

    // Decodes a table entry on first use and caches the result.
    private fun decryptString(index: Int, mask: Int, key: Int): String {
        // The slot comes from index, key and a constant, kept to 16 bits. It must land in 0..24,
        // or the array access throws.
        val slot = (index xor key xor 0x3bbd) and 0xffff
        if (decryptedStrings[slot] == null) {
            // The whole entry is decoded in place, including its first character, which has
            // already chosen the shift below.
            val chars = encryptedStrings[slot]!!.toCharArray()
            // The low byte of the entry's first character selects a shift from a fixed 256-way
            // lookup.
            val shift = when (chars[0].code and 0xff) {
                0 -> 197
                1 -> 143
                2 -> 48
                3 -> 152
                4 -> 155
                5 -> 221
                6 -> 110
                7 -> 70
                8 -> 63
                9 -> 8
                10 -> 66
                11 -> 42
                12 -> 109
                13 -> 1
                14 -> 224
                15 -> 222
                16 -> 44
                17 -> 132
                18 -> 192
                19 -> 76
                20 -> 26
                21 -> 56
                22 -> 170
                23 -> 234
                24 -> 141
                25 -> 169
                26 -> 134
                27 -> 245
                28 -> 108
                29 -> 57
                30 -> 246
                31 -> 6
                32 -> 71
                33 -> 107
                34 -> 186
                35 -> 159
                36 -> 227
                37 -> 172
                38 -> 15
                39 -> 125
                40 -> 84
                41 -> 217
                42 -> 72
                43 -> 179
                44 -> 196
                45 -> 40
                46 -> 162
                47 -> 103
                48 -> 64
                49 -> 98
                50 -> 127
                51 -> 124
                52 -> 237
                53 -> 117
                54 -> 229
                55 -> 138
                56 -> 147
                57 -> 123
                58 -> 121
                59 -> 81
                60 -> 135
                61 -> 90
                62 -> 255
                63 -> 55
                64 -> 33
                65 -> 122
                66 -> 165
                67 -> 38
                68 -> 166
                69 -> 112
                70 -> 228
                71 -> 136
                72 -> 7
                73 -> 203
                74 -> 67
                75 -> 231
                76 -> 226
                77 -> 19
                78 -> 104
                79 -> 129
                80 -> 242
                81 -> 46
                82 -> 181
                83 -> 250
                84 -> 176
                85 -> 241
                86 -> 239
                87 -> 5
                88 -> 146
                89 -> 74
                90 -> 240
                91 -> 205
                92 -> 97
                93 -> 133
                94 -> 183
                95 -> 43
                96 -> 208
                97 -> 21
                98 -> 243
                99 -> 223
                100 -> 148
                101 -> 89
                102 -> 59
                103 -> 204
                104 -> 47
                105 -> 39
                106 -> 92
                107 -> 150
                108 -> 49
                109 -> 50
                110 -> 69
                111 -> 198
                112 -> 80
                113 -> 219
                114 -> 174
                115 -> 32
                116 -> 178
                117 -> 51
                118 -> 100
                119 -> 10
                120 -> 142
                121 -> 58
                122 -> 77
                123 -> 238
                124 -> 137
                125 -> 180
                126 -> 175
                127 -> 118
                128 -> 215
                129 -> 236
                130 -> 28
                131 -> 9
                132 -> 145
                133 -> 14
                134 -> 201
                135 -> 160
                136 -> 209
                137 -> 249
                138 -> 230
                139 -> 212
                140 -> 30
                141 -> 68
                142 -> 102
                143 -> 191
                144 -> 151
                145 -> 20
                146 -> 95
                147 -> 82
                148 -> 79
                149 -> 37
                150 -> 54
                151 -> 31
                152 -> 62
                153 -> 105
                154 -> 22
                155 -> 220
                156 -> 184
                157 -> 86
                158 -> 52
                159 -> 144
                160 -> 173
                161 -> 113
                162 -> 94
                163 -> 23
                164 -> 164
                165 -> 167
                166 -> 248
                167 -> 2
                168 -> 244
                169 -> 193
                170 -> 13
                171 -> 115
                172 -> 232
                173 -> 12
                174 -> 101
                175 -> 251
                176 -> 36
                177 -> 200
                178 -> 75
                179 -> 16
                180 -> 53
                181 -> 34
                182 -> 202
                183 -> 177
                184 -> 131
                185 -> 216
                186 -> 130
                187 -> 11
                188 -> 91
                189 -> 88
                190 -> 85
                191 -> 128
                192 -> 139
                193 -> 65
                194 -> 163
                195 -> 194
                196 -> 96
                197 -> 45
                198 -> 206
                199 -> 207
                200 -> 93
                201 -> 111
                202 -> 60
                203 -> 119
                204 -> 182
                205 -> 157
                206 -> 3
                207 -> 247
                208 -> 73
                209 -> 153
                210 -> 114
                211 -> 218
                212 -> 210
                213 -> 185
                214 -> 27
                215 -> 83
                216 -> 225
                217 -> 41
                218 -> 116
                219 -> 78
                220 -> 254
                221 -> 106
                222 -> 61
                223 -> 235
                224 -> 171
                225 -> 18
                226 -> 120
                227 -> 214
                228 -> 25
                229 -> 168
                230 -> 233
                231 -> 17
                232 -> 29
                233 -> 4
                234 -> 140
                235 -> 211
                236 -> 187
                237 -> 195
                238 -> 87
                239 -> 0
                240 -> 252
                241 -> 188
                242 -> 199
                243 -> 99
                244 -> 213
                245 -> 149
                246 -> 161
                247 -> 154
                248 -> 253
                249 -> 24
                250 -> 190
                251 -> 158
                252 -> 35
                253 -> 189
                254 -> 126
                else -> 156
            }
            // The low byte of mask xor key seeds the key for even positions, and the next byte
            // seeds the key for odd positions.
            val mixed = mask xor key
            // The subtraction wraps into 0..255. For example, a low byte of 10 with a shift of 20
            // gives -10, which becomes 246.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate running keys. Each key changes only after a
            // character of its own parity.
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // The key is rotated right by 3 within 8 bits and then XORed with the
                    // character just decoded, so each step depends on the plaintext before it. For
                    // example, a key of 8 rotates to 1, and the next key is 1 xor the character's
                    // code, masked to 0..255.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                }
                else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            // Once cached, the slot is never decoded again. Repeated calls return the same
            // interned instance.
            decryptedStrings[slot] = String(chars).intern()
        }
        return decryptedStrings[slot]!!
    }
}
