/*
 * Handles a request to open a named IDE dialog: `run` compares `requestedDialog` against names
 * produced by `decodeString`, and the first match wins. Three names forward a decoded action id to
 * `starter.invokeAction`, and two more open the plugin configurable or the full settings dialog
 * against the default project. Any other name, including null, shows an error dialog and returns
 * exit code 1. Every string constant goes through the companion's `decodeString`, which reads a
 * 17-entry table that the companion `init` builds once and caches each decoded entry.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.CommonBundle
import com.intellij.ide.CliResult
import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.Messages
import com.intellij.util.application

/**
 * Holds the dialog name taken from the command line and the `ShowDialogStarter` that carries out
 * action-based requests; each `run` call works only on these two values and the companion's
 * tables.
 */
internal class ShowDialogStarterProcessExternalCommandLine2(private val requestedDialog: String?, private val starter: ShowDialogStarter) {
    suspend fun run(): CliResult {
        // Each branch label is decoded when the `when` reaches it, and is then served from the
        // cache, so the comparison uses plain string equality against the cached text.
        when (requestedDialog) {
            decodeString(971228700 + 17077, -971228700 - 42694, seed.toInt()) -> starter.invokeAction(decodeString(971228700 + 17086, 971228700 + 43210, seed.toInt()))
            decodeString(971228700 + 17076, 971228700 + 40710, seed.toInt()) -> starter.invokeAction(decodeString(971228700 + 17085, 971228700 + 27858, seed.toInt()))
            decodeString(971228700 + 17083, -971228700 - 15097, seed.toInt()) -> starter.invokeAction(decodeString(971228700 + 17084, -971228700 - 26519, seed.toInt()))
            decodeString(971228700 + 17078, -971228700 - 25949, seed.toInt()) -> {
                // The default project is fetched asynchronously from `ProjectManager`, which is
                // why `run` suspends, and gives the settings framework a project even when none is
                // open.
                val project: Project = (application as ComponentManagerEx).getServiceAsync(ProjectManager::class.java).defaultProject
                val dlg = PluginManagerConfigurable()
                try {
                    // `editConfigurable` is given the freshly built configurable, and the call
                    // returns once the dialog is closed.
                    ShowSettingsUtil.getInstance().editConfigurable(project, dlg)
                }
                finally {
                    // `finally` releases the configurable's UI resources even if
                    // `editConfigurable` throws, so the discarded instance keeps no Swing
                    // components.
                    dlg.disposeUIResources()
                }
            }
            decodeString(971228700 + 17079, -971228700 - 18950, seed.toInt()) -> {
                val project: Project = (application as ComponentManagerEx).getServiceAsync(ProjectManager::class.java).defaultProject
                // Expands every configurable group returned for the default project into the
                // vararg settings call, so the dialog opens with the whole tree rather than a
                // single page.
                ShowSettingsUtil.getInstance().showSettingsDialog(project, *ShowSettingsUtilImpl.getConfigurableGroups(project, true))
            }

            else -> {
                // The bundle message takes the raw dialog name as its argument, and a null name
                // falls back to a second decoded string, so the message always has an argument.
                val message = CodeWithMeUnattendedHostBundle.message(
                    decodeString(971228700 + 17091, -971228700 - 14854, seed.toInt()),
                    requestedDialog ?: decodeString(971228700 + 17090, -971228700 - 15706, seed.toInt()))
                Messages.showErrorDialog(message, CommonBundle.message(decodeString(971228700 + 17089, -971228700 - 34513, seed.toInt())))
                // Exit code 1 marks the unknown name for the command-line caller, and the same
                // text shown in the dialog goes back as the result message.
                return CliResult(1, message)
            }
        }
        // Each matched branch ends here with the standard success result after its action or
        // dialog call returns.
        return CliResult.OK
    }

    private companion object {
        /**
         * This single constant, truncated by `toInt()` at each call site, is passed as `salt` to
         * every `decodeString` call.
         */
        private const val seed = 115327490582766L
        /**
         * Filled once by `init` with 17 encoded strings, which `decodeString` copies before
         * decoding, so the stored entries never change.
         */
        private lateinit var encodedStrings: Array<String?>
        /**
         * Parallel to `encodedStrings`, where a null slot means that entry has not been decoded
         * yet.
         */
        private lateinit var decodedCache: Array<String?>

        // Decodes the table entry selected by id and caches the result.
        private fun decodeString(id: Int, mask: Int, salt: Int): String {
            // The slot comes from `id`, `salt` and a fixed constant, masked to 16 bits, and it
            // must land in 0..16 or the array access throws.
            val slot = (id xor salt xor 0xffffe03d.toInt()) and 0xffff
            if (decodedCache[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The low byte of the entry's first character selects a starting key from a
                // 256-way table, and `else` covers the remaining byte value.
                val key: Int = when (chars[0].code and 255) {
                    0 -> 175
                    1 -> 225
                    2 -> 12
                    3 -> 150
                    4 -> 103
                    5 -> 6
                    6 -> 191
                    7 -> 214
                    8 -> 127
                    9 -> 115
                    10 -> 249
                    11 -> 206
                    12 -> 94
                    13 -> 46
                    14 -> 96
                    15 -> 105
                    16 -> 62
                    17 -> 49
                    18 -> 14
                    19 -> 38
                    20 -> 221
                    21 -> 151
                    22 -> 131
                    23 -> 116
                    24 -> 47
                    25 -> 93
                    26 -> 156
                    27 -> 142
                    28 -> 123
                    29 -> 31
                    30 -> 154
                    31 -> 61
                    32 -> 140
                    33 -> 159
                    34 -> 220
                    35 -> 70
                    36 -> 163
                    37 -> 25
                    38 -> 197
                    39 -> 217
                    40 -> 152
                    41 -> 239
                    42 -> 166
                    43 -> 104
                    44 -> 27
                    45 -> 120
                    46 -> 20
                    47 -> 136
                    48 -> 40
                    49 -> 43
                    50 -> 160
                    51 -> 224
                    52 -> 134
                    53 -> 208
                    54 -> 101
                    55 -> 42
                    56 -> 109
                    57 -> 158
                    58 -> 65
                    59 -> 45
                    60 -> 0
                    61 -> 244
                    62 -> 216
                    63 -> 82
                    64 -> 35
                    65 -> 111
                    66 -> 168
                    67 -> 180
                    68 -> 235
                    69 -> 201
                    70 -> 211
                    71 -> 215
                    72 -> 132
                    73 -> 200
                    74 -> 153
                    75 -> 198
                    76 -> 251
                    77 -> 162
                    78 -> 226
                    79 -> 18
                    80 -> 255
                    81 -> 210
                    82 -> 15
                    83 -> 165
                    84 -> 173
                    85 -> 99
                    86 -> 227
                    87 -> 171
                    88 -> 55
                    89 -> 64
                    90 -> 125
                    91 -> 202
                    92 -> 212
                    93 -> 250
                    94 -> 143
                    95 -> 110
                    96 -> 179
                    97 -> 183
                    98 -> 169
                    99 -> 248
                    100 -> 253
                    101 -> 33
                    102 -> 91
                    103 -> 126
                    104 -> 88
                    105 -> 128
                    106 -> 5
                    107 -> 87
                    108 -> 36
                    109 -> 193
                    110 -> 184
                    111 -> 181
                    112 -> 85
                    113 -> 89
                    114 -> 176
                    115 -> 237
                    116 -> 230
                    117 -> 122
                    118 -> 233
                    119 -> 106
                    120 -> 23
                    121 -> 3
                    122 -> 107
                    123 -> 189
                    124 -> 213
                    125 -> 241
                    126 -> 219
                    127 -> 98
                    128 -> 146
                    129 -> 75
                    130 -> 9
                    131 -> 41
                    132 -> 60
                    133 -> 121
                    134 -> 145
                    135 -> 86
                    136 -> 194
                    137 -> 186
                    138 -> 192
                    139 -> 44
                    140 -> 57
                    141 -> 236
                    142 -> 24
                    143 -> 196
                    144 -> 81
                    145 -> 95
                    146 -> 209
                    147 -> 240
                    148 -> 141
                    149 -> 228
                    150 -> 90
                    151 -> 74
                    152 -> 117
                    153 -> 52
                    154 -> 30
                    155 -> 13
                    156 -> 114
                    157 -> 167
                    158 -> 185
                    159 -> 21
                    160 -> 54
                    161 -> 108
                    162 -> 164
                    163 -> 135
                    164 -> 7
                    165 -> 182
                    166 -> 138
                    167 -> 10
                    168 -> 129
                    169 -> 53
                    170 -> 50
                    171 -> 187
                    172 -> 157
                    173 -> 102
                    174 -> 4
                    175 -> 170
                    176 -> 147
                    177 -> 229
                    178 -> 205
                    179 -> 112
                    180 -> 178
                    181 -> 231
                    182 -> 71
                    183 -> 243
                    184 -> 92
                    185 -> 83
                    186 -> 84
                    187 -> 222
                    188 -> 133
                    189 -> 190
                    190 -> 139
                    191 -> 232
                    192 -> 247
                    193 -> 148
                    194 -> 2
                    195 -> 245
                    196 -> 172
                    197 -> 1
                    198 -> 17
                    199 -> 113
                    200 -> 207
                    201 -> 63
                    202 -> 137
                    203 -> 78
                    204 -> 32
                    205 -> 238
                    206 -> 161
                    207 -> 124
                    208 -> 67
                    209 -> 73
                    210 -> 22
                    211 -> 39
                    212 -> 59
                    213 -> 48
                    214 -> 29
                    215 -> 79
                    216 -> 80
                    217 -> 130
                    218 -> 118
                    219 -> 242
                    220 -> 177
                    221 -> 51
                    222 -> 11
                    223 -> 97
                    224 -> 203
                    225 -> 58
                    226 -> 218
                    227 -> 66
                    228 -> 19
                    229 -> 174
                    230 -> 188
                    231 -> 223
                    232 -> 234
                    233 -> 119
                    234 -> 155
                    235 -> 100
                    236 -> 199
                    237 -> 26
                    238 -> 69
                    239 -> 77
                    240 -> 56
                    241 -> 37
                    242 -> 34
                    243 -> 195
                    244 -> 8
                    245 -> 144
                    246 -> 28
                    247 -> 76
                    248 -> 16
                    249 -> 68
                    250 -> 204
                    251 -> 254
                    252 -> 149
                    253 -> 72
                    254 -> 246
                    else -> 252
                }
                // The low byte of `mask xor salt` seeds the key for even positions and its second
                // byte seeds the key for odd positions, each reduced by the table key.
                val mixed = mask xor salt
                var evenKey = (mixed and 255) - key
                // Wraps a negative difference back into 0..255: for example, a low byte of 10 and
                // a table key of 20 give -10, which becomes 246.
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - key
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use two separate running keys, so each character depends
                // only on earlier characters at the same parity.
                for (index in chars.indices) {
                    if (index % 2 == 0) {
                        chars[index] = (chars[index].code xor evenKey).toChar()
                        // The next key is the current key rotated right by 3 within 8 bits, then
                        // XORed with the just-decoded character: a key of 1 rotates to 32 before
                        // the XOR.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 255
                    }
                    else {
                        chars[index] = (chars[index].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 255
                    }
                }
                // The decoded string is interned and stored, so a later call for the same slot
                // skips decoding and returns the same instance.
                decodedCache[slot] = String(chars).intern()
            }
            return decodedCache[slot]!!
        }

        // Unpacks the encoded string table from its length-prefixed chunks.
        init {
            // Fixed at 17 entries, with `count` as the write index, so a further chunk would
            // overflow the array.
            val strings = arrayOfNulls<String>(17)
            var count = 0
            var data = ""
            var dataLength: Int = data.length
            // The first chunk has a length of 8 and starts at index 0, because `pos` begins at -1
            // and is incremented before the first `substring`.
            var chunkLength = 8
            var pos = -1
            var chunkKey = 22
            pos++
            var chunk = data.substring(pos, pos + chunkLength)
            // `stage` is -1 while reading the first data source with key 22, and 0 while reading
            // the second source with key 111.
            var stage = -1
            while (true) {
                val chars = chunk.toCharArray()
                var index = 0
                do {
                    // Each character is XORed with `chunkKey` combined with one of seven values
                    // chosen by its position modulo 7, so position 7 reuses the value for position
                    // 0.
                    val mix = when (index % 7) {
                        0 -> 55
                        1 -> 36
                        2 -> 92
                        3 -> 53
                        4 -> 58
                        5 -> 89
                        else -> 90
                    }
                    chars[index] = (chars[index].code xor (chunkKey xor mix)).toChar()
                    index++
                } while (index < chars.size)
                strings[count++] = String(chars).intern()
                // After a chunk, the character at `pos` gives the next chunk's length, and the
                // following `pos++` skips past that length character.
                pos += chunkLength
                if (pos < dataLength) {
                    chunkLength = data[pos].code
                    // In the first stage the loop stays on the first source and resets the key to
                    // 22; in the second stage it falls through to the shared key-111 setup below.
                    if (stage != 0) {
                        chunkKey = 22
                        pos++
                        chunk = data.substring(pos, pos + chunkLength)
                        stage = -1
                        continue
                    }
                }
                else {
                    // Running out of data during the second stage ends the loop; running out
                    // during the first stage switches to the second source, whose first chunk has
                    // a length of 2.
                    if (stage == 0) {
                        break
                    }
                    data = ""
                    dataLength = data.length
                    chunkLength = 2
                    pos = -1
                }
                // The shared setup for the second stage uses key 111, skips the length character
                // (or, after a source switch, moves `pos` from -1 to 0), and reads the next chunk.
                chunkKey = 111
                pos++
                chunk = data.substring(pos, pos + chunkLength)
                stage = 0
            }
            // The cache is allocated with the same 17 slots only after the table is complete, so
            // the slots of both arrays line up.
            encodedStrings = strings
            decodedCache = arrayOfNulls(17)
        }
    }
}
