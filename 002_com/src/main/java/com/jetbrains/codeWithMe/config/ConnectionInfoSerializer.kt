/*
 * Reads a ConnectionInfo record of 17 elements from any kotlinx.serialization format, and writes
 * one by handing the value to ConnectionInfo.serializer(). The descriptor's serial name and
 * element names are not literals. decryptString produces each one on first use from a table that
 * unpackStrings fills when the object is initialised, and caches it per slot. deserialize reads
 * the elements either in fixed order or in the order the decoder reports them, keeps each in its
 * own local, and builds the object at the end. The file-level suppression and opt-in let it use
 * the library's internal classes, such as GeneratedSerializer and PluginGeneratedSerialDescriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package com.jetbrains.codeWithMe.config

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.LinkedHashSetSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Element index n in descriptor, childSerializers and deserialize must all mean the same field. A
 * new field therefore has to be added at the same position in all three.
 */
object ConnectionInfoSerializer : GeneratedSerializer<ConnectionInfo> {
    /**
     * Filled once during object initialisation. Kotlin runs property initialisers in declaration
     * order, and the descriptor's initialiser already calls decryptString, which reads this array
     * and the cache below. Both must therefore stay declared above descriptor.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Cache indexed by the same slot as encryptedStrings; a null entry means that slot has not
     * been decoded yet. Both arrays hold 21 entries, so a slot outside 0..20 fails with an index
     * exception.
     */
    private val decryptedStrings = arrayOfNulls<String>(21)

    /**
     * The last argument, 17, is the element count. It must equal the number of addElement calls
     * and the size of the array from childSerializers. Every name comes from decryptString with
     * call-site constants, so the names exist only at run time.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(decryptString(584834340 - 31363, 584834340 - 29368, 77357240777873L.toInt()), this@ConnectionInfoSerializer, 17).apply {
        // The second argument of addElement marks the element optional. Elements 0, 1, 2, 5 and 6
        // are required; all others, including the plain Boolean at 7, are optional.
        addElement(decryptString(584834340 - 31358, -584834340 - -(-15071).toChar().code, 77357240777873L.toInt()), false)
        addElement(decryptString(584834340 - 31357, 584834340 - (-11618).toChar().code, 77357240777873L.toInt()), false)
        addElement(decryptString(584834340 - 31360, -584834340 - -(-23351).toChar().code, 77357240777873L.toInt()), false)
        // A format may leave out optional elements such as this one. deserialize then keeps the
        // matching local at its null or false default.
        addElement(decryptString(584834340 - 31359, 584834340 - (-13119).toChar().code, 77357240777873L.toInt()), true)
        addElement(decryptString(584834340 - 31354, -584834340 - -(-29336).toChar().code, 77357240777873L.toInt()), true)
        addElement(decryptString(584834340 - 31353, -584834340 - -(-30596).toChar().code, 77357240777873L.toInt()), false)
        addElement(decryptString(584834340 - 31356, 584834340 - 28631, 77357240777873L.toInt()), false)
        addElement(decryptString(584834340 - 31355, -584834340 - -27329, 77357240777873L.toInt()), true)
        addElement(decryptString(584834340 - 31350, 584834340 - (-32734).toChar().code, 77357240777873L.toInt()), true)
        addElement(decryptString(584834340 - 31349, -584834340 - -27056, 77357240777873L.toInt()), true)
        addElement(decryptString(584834340 - 31352, -584834340 - -(-25554).toChar().code, 77357240777873L.toInt()), true)
        addElement(decryptString(584834340 - 31351, -584834340 - -(-16974).toChar().code, 77357240777873L.toInt()), true)
        addElement(decryptString(584834340 - 31346, -584834340 - -(-32283).toChar().code, 77357240777873L.toInt()), true)
        addElement(decryptString(584834340 - 31345, 584834340 - (-19786).toChar().code, 77357240777873L.toInt()), true)
        addElement(decryptString(584834340 - 31348, -584834340 - -(-9977).toChar().code, 77357240777873L.toInt()), true)
        addElement(decryptString(584834340 - 31347, 584834340 - (-9495).toChar().code, 77357240777873L.toInt()), true)
        addElement(decryptString(584834340 - 31342, 584834340 - (-23252).toChar().code, 77357240777873L.toInt()), true)
    }

    /**
     * Returns one serializer per element index, in descriptor order. Indices 3, 4 and 8 through 16
     * are wrapped in nullable, matching the nullable decode calls for those indices in
     * deserialize. Indices 0, 1, 2, 5, 6 and 7 are read as non-null values.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            StringSerializer, StringSerializer, Address.serializer(), StringSerializer.nullable,
            StringSerializer.nullable, ConnectionOptionsSerializer, ConnectionOptionsSerializer,
            BooleanSerializer, ArrayListSerializer(ConnectionOptionsSerializer).nullable,
            ConnectionOptionsSerializer.nullable, OptionsSerializer.nullable,
            LinkedHashSetSerializer(Capability.serializer()).nullable, BooleanSerializer.nullable,
            StringSerializer.nullable, LinkedHashMapSerializer(StringSerializer, StringSerializer).nullable,
            StringSerializer.nullable, BooleanSerializer.nullable
        )
    }

    /**
     * Collects each element into its own local and builds ConnectionInfo only after endStructure.
     * There are two read paths: a straight sequence when the format promises every element in
     * order, or a loop driven by decodeElementIndex.
     */
    override fun deserialize(decoder: Decoder): ConnectionInfo {
        // Bit n is set once element n has been read. Element 7 sets 128 and element 16 sets 65536,
        // so all seventeen bits fit in the Int.
        var bitMask0 = 0
        var local0: String? = null
        var local1: String? = null
        var local2: Address? = null
        var local3: String? = null
        var local4: String? = null
        var local5: Config? = null
        var local6: Config? = null
        // Element 7 is the only local with a non-null start value. When it is absent from the
        // input, the result gets false.
        var local7 = false
        var local8: ArrayList<Config>? = null
        var local9: Config? = null
        var local10: Options? = null
        var local11: LinkedHashSet<Capability>? = null
        var local12: Boolean? = null
        var local13: String? = null
        var local14: LinkedHashMap<String, String>? = null
        var local15: String? = null
        var local16: Boolean? = null
        // Every read below goes through this composite decoder, which must be closed with
        // endStructure on the same descriptor after the last element.
        val structureDecoder = decoder.beginStructure(descriptor)
        // True only for formats that deliver all 17 elements in index order. This branch reads
        // each index exactly once without asking which comes next, and passes null as the previous
        // value because nothing was read before.
        if (structureDecoder.decodeSequentially()) {
            // Strings and the Boolean at 7 use the primitive element reads, which return non-null
            // values directly.
            local0 = structureDecoder.decodeStringElement(descriptor, 0)
            bitMask0 = bitMask0 or 1
            local1 = structureDecoder.decodeStringElement(descriptor, 1)
            bitMask0 = bitMask0 or 2
            // Address here, and the Config values at 5 and 6, use the non-nullable decode call
            // because their child serializers are not wrapped in nullable.
            local2 = structureDecoder.decodeSerializableElement(
                descriptor,
                2,
                Address.serializer(),
                null
            ) as Address?
            bitMask0 = bitMask0 or 4
            // Nullable elements go through decodeNullableSerializableElement, so an explicit null
            // in the input leaves the local null.
            local3 = structureDecoder.decodeNullableSerializableElement(
                descriptor,
                3,
                StringSerializer,
                null
            ) as String?
            bitMask0 = bitMask0 or 8
            local4 = structureDecoder.decodeNullableSerializableElement(
                descriptor,
                4,
                StringSerializer,
                null
            ) as String?
            bitMask0 = bitMask0 or 16
            local5 = structureDecoder.decodeSerializableElement(
                descriptor,
                5,
                ConnectionOptionsSerializer,
                null
            ) as Config?
            bitMask0 = bitMask0 or 32
            local6 = structureDecoder.decodeSerializableElement(
                descriptor,
                6,
                ConnectionOptionsSerializer,
                null
            ) as Config?
            bitMask0 = bitMask0 or 64
            // Read as a primitive, so index 7 can never produce null in either branch.
            local7 = structureDecoder.decodeBooleanElement(descriptor, 7)
            bitMask0 = bitMask0 or 128
            // A fresh ArrayListSerializer is built here and again in the loop branch. Its element
            // serializer has to stay ConnectionOptionsSerializer to agree with childSerializers at
            // index 8.
            local8 = structureDecoder.decodeNullableSerializableElement(
                descriptor,
                8,
                ArrayListSerializer(ConnectionOptionsSerializer),
                null
            ) as ArrayList<Config>?
            bitMask0 = bitMask0 or 256
            local9 = structureDecoder.decodeNullableSerializableElement(
                descriptor,
                9,
                ConnectionOptionsSerializer,
                null
            ) as Config?
            bitMask0 = bitMask0 or 512
            local10 = structureDecoder.decodeNullableSerializableElement(
                descriptor,
                10,
                OptionsSerializer,
                null
            ) as Options?
            bitMask0 = bitMask0 or 1024
            // The set keeps Capability values in input order, and a repeated value leaves a single
            // entry.
            local11 = structureDecoder.decodeNullableSerializableElement(
                descriptor,
                11,
                LinkedHashSetSerializer(Capability.serializer()),
                null
            ) as LinkedHashSet<Capability>?
            bitMask0 = bitMask0 or 2048
            local12 = structureDecoder.decodeNullableSerializableElement(
                descriptor,
                12,
                BooleanSerializer,
                null
            ) as Boolean?
            bitMask0 = bitMask0 or 4096
            local13 = structureDecoder.decodeNullableSerializableElement(
                descriptor,
                13,
                StringSerializer,
                null
            ) as String?
            bitMask0 = bitMask0 or 8192
            // The map keeps keys in the order they were read.
            local14 = structureDecoder.decodeNullableSerializableElement(
                descriptor,
                14,
                LinkedHashMapSerializer(StringSerializer, StringSerializer),
                null
            ) as LinkedHashMap<String, String>?
            bitMask0 = bitMask0 or 16384
            local15 = structureDecoder.decodeNullableSerializableElement(
                descriptor,
                15,
                StringSerializer,
                null
            ) as String?
            bitMask0 = bitMask0 or 32768
            local16 = structureDecoder.decodeNullableSerializableElement(
                descriptor,
                16,
                BooleanSerializer,
                null
            ) as Boolean?
            bitMask0 = bitMask0 or 65536
        } else {
            // Despite its name, this flag only keeps the loop running. It turns false when
            // decodeElementIndex returns -1, the library's signal that the structure has no more
            // elements.
            var nullableBit = true
            var elementIndex = 0
            while (nullableBit) {
                // Key-based formats return indices in input order and may skip optional ones. For
                // example, input holding only elements 0, 2 and 1 visits cases 0, 2 and 1, then
                // -1.
                elementIndex = structureDecoder.decodeElementIndex(descriptor)
                // Only indices 0 through 16 have cases; any other value raises
                // UnknownFieldException with that index.
                when (elementIndex) {
                    -1 -> nullableBit = false
                    0 -> {
                        local0 = structureDecoder.decodeStringElement(descriptor, 0)
                        bitMask0 = bitMask0 or 1
                    }
                    1 -> {
                        local1 = structureDecoder.decodeStringElement(descriptor, 1)
                        bitMask0 = bitMask0 or 2
                    }
                    2 -> {
                        // Unlike the sequential branch, each case passes the local's current value
                        // as the previous value. If the same index appears twice, the element
                        // serializer receives what was read the first time.
                        local2 = structureDecoder.decodeSerializableElement(
                            descriptor,
                            2,
                            Address.serializer(),
                            local2
                        ) as Address?
                        bitMask0 = bitMask0 or 4
                    }
                    3 -> {
                        local3 = structureDecoder.decodeNullableSerializableElement(
                            descriptor,
                            3,
                            StringSerializer,
                            local3
                        ) as String?
                        bitMask0 = bitMask0 or 8
                    }
                    4 -> {
                        local4 = structureDecoder.decodeNullableSerializableElement(
                            descriptor,
                            4,
                            StringSerializer,
                            local4
                        ) as String?
                        bitMask0 = bitMask0 or 16
                    }
                    5 -> {
                        local5 = structureDecoder.decodeSerializableElement(
                            descriptor,
                            5,
                            ConnectionOptionsSerializer,
                            local5
                        ) as Config?
                        bitMask0 = bitMask0 or 32
                    }
                    6 -> {
                        local6 = structureDecoder.decodeSerializableElement(
                            descriptor,
                            6,
                            ConnectionOptionsSerializer,
                            local6
                        ) as Config?
                        bitMask0 = bitMask0 or 64
                    }
                    // A repeated index 7 simply overwrites the earlier Boolean, since primitive
                    // reads take no previous value.
                    7 -> {
                        local7 = structureDecoder.decodeBooleanElement(descriptor, 7)
                        bitMask0 = bitMask0 or 128
                    }
                    8 -> {
                        local8 = structureDecoder.decodeNullableSerializableElement(
                            descriptor,
                            8,
                            ArrayListSerializer(ConnectionOptionsSerializer),
                            local8
                        ) as ArrayList<Config>?
                        bitMask0 = bitMask0 or 256
                    }
                    9 -> {
                        local9 = structureDecoder.decodeNullableSerializableElement(
                            descriptor,
                            9,
                            ConnectionOptionsSerializer,
                            local9
                        ) as Config?
                        bitMask0 = bitMask0 or 512
                    }
                    10 -> {
                        local10 = structureDecoder.decodeNullableSerializableElement(
                            descriptor,
                            10,
                            OptionsSerializer,
                            local10
                        ) as Options?
                        bitMask0 = bitMask0 or 1024
                    }
                    11 -> {
                        local11 = structureDecoder.decodeNullableSerializableElement(
                            descriptor,
                            11,
                            LinkedHashSetSerializer(Capability.serializer()),
                            local11
                        ) as LinkedHashSet<Capability>?
                        bitMask0 = bitMask0 or 2048
                    }
                    12 -> {
                        local12 = structureDecoder.decodeNullableSerializableElement(
                            descriptor,
                            12,
                            BooleanSerializer,
                            local12
                        ) as Boolean?
                        bitMask0 = bitMask0 or 4096
                    }
                    13 -> {
                        local13 = structureDecoder.decodeNullableSerializableElement(
                            descriptor,
                            13,
                            StringSerializer,
                            local13
                        ) as String?
                        bitMask0 = bitMask0 or 8192
                    }
                    14 -> {
                        local14 = structureDecoder.decodeNullableSerializableElement(
                            descriptor,
                            14,
                            LinkedHashMapSerializer(StringSerializer, StringSerializer),
                            local14
                        ) as LinkedHashMap<String, String>?
                        bitMask0 = bitMask0 or 16384
                    }
                    15 -> {
                        local15 = structureDecoder.decodeNullableSerializableElement(
                            descriptor,
                            15,
                            StringSerializer,
                            local15
                        ) as String?
                        bitMask0 = bitMask0 or 32768
                    }
                    16 -> {
                        local16 = structureDecoder.decodeNullableSerializableElement(
                            descriptor,
                            16,
                            BooleanSerializer,
                            local16
                        ) as Boolean?
                        bitMask0 = bitMask0 or 65536
                    }
                    else -> throw UnknownFieldException(elementIndex)
                }
            }
        }
        // The structure is closed before any cast below. A missing required element therefore
        // fails only after the decoder has finished.
        structureDecoder.endStructure(descriptor)
        // Casting null to String, Address or Config throws a NullPointerException. Input lacking
        // element 0, 1, 2, 5 or 6 fails here rather than with a missing-field error, while
        // optional elements pass through as null.
        return ConnectionInfo(
            local0 as String, local1 as String, local2 as Address,
            local3 as String?, local4 as String?, local5 as Config, local6 as Config,
            local7, local8 as ArrayList<Config>?, local9 as Config?, local10 as Options?,
            local11 as LinkedHashSet<Capability>?, local12 as Boolean?,
            local13 as String?, local14 as LinkedHashMap<String, String>?,
            local15 as String?, local16 as Boolean?
        )
    }

    /**
     * Writing ignores this object's descriptor. The value goes to whatever
     * ConnectionInfo.serializer() returns, so that serializer's element layout governs the output.
     */
    override fun serialize(encoder: Encoder, value: ConnectionInfo) {
        ConnectionInfo.serializer().serialize(encoder, value)
    }

    // Splits the two packed blocks into length-prefixed chunks and removes the per-block XOR mask.
    private fun unpackStrings(): Array<String?> {
        // Has room for exactly 21 chunks; count indexes it, so a 22nd chunk would throw.
        val result = arrayOfNulls<String>(21)
        var count = 0
        var data = ""
        // key and chunkLen start with the first block's values. The first chunk of each block has
        // no length character in front of it, so its length is given here instead.
        var key = 30
        var chunkLen = 7
        // Starts at -1 because the loop increments pos before every read. For later chunks, that
        // increment steps over the length character.
        var pos = -1
        var secondBlock = false
        while (true) {
            pos++
            val chars = data.substring(pos, pos + chunkLen).toCharArray()
            var index = 0
            do {
                // Each character is XORed with key XOR chunkMask(index % 7), so the mask pattern
                // repeats every seven characters. For example, the character at index 8 uses
                // chunkMask(1).
                chars[index] = (chars[index].code xor (key xor chunkMask(index % 7))).toChar()
                index++
            } while (index < chars.size)
            // Interned, so equal strings share one instance.
            result[count++] = String(chars).intern()
            // Moves pos onto the character right after the chunk. For example, a first chunk of 7
            // covers positions 0..6, position 7 holds the next length, and the next chunk starts
            // at 8.
            pos += chunkLen
            if (pos < data.length) {
                chunkLen = data[pos].code
            } else if (!secondBlock) {
                data = ""
                chunkLen = 10
                pos = -1
                key = 44
                secondBlock = true
            } else {
                // Returns once both blocks are consumed; any slot not filled stays null.
                return result
            }
        }
    }

    /**
     * index % 7 yields only 0..6, so the else branch serves position 6 alone.
     */
    private fun chunkMask(position: Int): Int = when (position) {
        0 -> 101
        1 -> 121
        2 -> 102
        3 -> 58
        4 -> 65
        5 -> 46
        else -> 81
    }

    // Lazily decodes one packed string, keyed by the call-site constants, and caches the result.
    private fun decryptString(index: Int, part2: Int, timestamp: Int): String {
        // The first call-site constant is mixed with the third and a fixed value, keeping the low
        // 16 bits. The result must name one of the 21 entries filled by unpackStrings. The second
        // constant only affects the keys below.
        val slot = (index xor timestamp xor 0x1e33) and 0xffff
        // Each slot is decoded once; later calls return the cached, interned string.
        if (decryptedStrings[slot] == null) {
            val chars = encryptedStrings[slot]!!.toCharArray()
            // Only the low byte of the first stored character picks the offset, which is
            // subtracted from both starting keys.
            val offset = keyOffset(chars[0].code and 0xff)
            // The low byte of mixed seeds the key for even positions, and the next byte up seeds
            // the key for odd positions.
            val mixed = part2 xor timestamp
            var evenKey = (mixed and 0xff) - offset
            // The subtraction can go below zero, and adding 256 brings the key back into a byte.
            // For example, a low byte of 10 with offset 30 gives -20, then 236.
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - offset
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions keep separate running keys. Each character's key depends on
            // every earlier character of the same parity, so a string can only be decoded from its
            // start.
            for (position in chars.indices) {
                if (position % 2 == 0) {
                    chars[position] = (chars[position].code xor evenKey).toChar()
                    // After a character is decoded, the key is rotated right by three bits within
                    // a byte and XORed with that decoded character. For example, a key of 1
                    // becomes 32 before the XOR, and the final and 0xff drops bits above the byte.
                    evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[position].code) and 0xff
                } else {
                    chars[position] = (chars[position].code xor oddKey).toChar()
                    oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[position].code) and 0xff
                }
            }
            decryptedStrings[slot] = String(chars).intern()
        }
        return decryptedStrings[slot]!!
    }

    /**
     * Maps a byte to a starting offset. The call site masks its argument with 0xff, so the else
     * branch is reached only for 255.
     */
    private fun keyOffset(value: Int): Int = when (value) {
        0 -> 144
        1 -> 142
        2 -> 16
        3 -> 129
        4 -> 185
        5 -> 238
        6 -> 78
        7 -> 247
        8 -> 234
        9 -> 244
        10 -> 224
        11 -> 158
        12 -> 252
        13 -> 7
        14 -> 103
        15 -> 52
        16 -> 228
        17 -> 239
        18 -> 143
        19 -> 141
        20 -> 200
        21 -> 215
        22 -> 123
        23 -> 191
        24 -> 45
        25 -> 164
        26 -> 167
        27 -> 31
        28 -> 207
        29 -> 206
        30 -> 23
        31 -> 22
        32 -> 190
        33 -> 38
        34 -> 246
        35 -> 53
        36 -> 241
        37 -> 41
        38 -> 225
        39 -> 21
        40 -> 94
        41 -> 226
        42 -> 105
        43 -> 124
        44 -> 172
        45 -> 220
        46 -> 132
        47 -> 40
        48 -> 121
        49 -> 69
        50 -> 72
        51 -> 138
        52 -> 116
        53 -> 60
        54 -> 134
        55 -> 62
        56 -> 29
        57 -> 32
        58 -> 65
        59 -> 97
        60 -> 232
        61 -> 198
        62 -> 178
        63 -> 36
        64 -> 25
        65 -> 249
        66 -> 35
        67 -> 15
        68 -> 108
        69 -> 193
        70 -> 28
        71 -> 189
        72 -> 183
        73 -> 184
        74 -> 173
        75 -> 186
        76 -> 150
        77 -> 163
        78 -> 79
        79 -> 221
        80 -> 196
        81 -> 130
        82 -> 89
        83 -> 250
        84 -> 84
        85 -> 107
        86 -> 2
        87 -> 216
        88 -> 24
        89 -> 1
        90 -> 159
        91 -> 18
        92 -> 19
        93 -> 58
        94 -> 26
        95 -> 44
        96 -> 242
        97 -> 95
        98 -> 179
        99 -> 88
        100 -> 155
        101 -> 223
        102 -> 55
        103 -> 255
        104 -> 112
        105 -> 162
        106 -> 169
        107 -> 114
        108 -> 4
        109 -> 92
        110 -> 48
        111 -> 213
        112 -> 12
        113 -> 218
        114 -> 102
        115 -> 219
        116 -> 82
        117 -> 39
        118 -> 217
        119 -> 145
        120 -> 214
        121 -> 181
        122 -> 127
        123 -> 187
        124 -> 66
        125 -> 199
        126 -> 43
        127 -> 203
        128 -> 133
        129 -> 201
        130 -> 175
        131 -> 204
        132 -> 42
        133 -> 125
        134 -> 76
        135 -> 110
        136 -> 135
        137 -> 176
        138 -> 245
        139 -> 30
        140 -> 71
        141 -> 171
        142 -> 91
        143 -> 54
        144 -> 50
        145 -> 81
        146 -> 251
        147 -> 153
        148 -> 205
        149 -> 240
        150 -> 233
        151 -> 119
        152 -> 47
        153 -> 8
        154 -> 51
        155 -> 235
        156 -> 57
        157 -> 209
        158 -> 243
        159 -> 111
        160 -> 87
        161 -> 3
        162 -> 106
        163 -> 96
        164 -> 180
        165 -> 195
        166 -> 63
        167 -> 192
        168 -> 174
        169 -> 147
        170 -> 77
        171 -> 73
        172 -> 211
        173 -> 128
        174 -> 151
        175 -> 230
        176 -> 13
        177 -> 253
        178 -> 67
        179 -> 68
        180 -> 182
        181 -> 75
        182 -> 156
        183 -> 157
        184 -> 222
        185 -> 34
        186 -> 122
        187 -> 80
        188 -> 168
        189 -> 149
        190 -> 5
        191 -> 86
        192 -> 152
        193 -> 126
        194 -> 101
        195 -> 139
        196 -> 161
        197 -> 14
        198 -> 0
        199 -> 154
        200 -> 136
        201 -> 115
        202 -> 236
        203 -> 109
        204 -> 113
        205 -> 137
        206 -> 11
        207 -> 59
        208 -> 227
        209 -> 37
        210 -> 248
        211 -> 208
        212 -> 74
        213 -> 56
        214 -> 118
        215 -> 177
        216 -> 90
        217 -> 229
        218 -> 85
        219 -> 46
        220 -> 237
        221 -> 140
        222 -> 148
        223 -> 49
        224 -> 99
        225 -> 61
        226 -> 166
        227 -> 120
        228 -> 231
        229 -> 117
        230 -> 197
        231 -> 70
        232 -> 9
        233 -> 33
        234 -> 6
        235 -> 212
        236 -> 131
        237 -> 160
        238 -> 83
        239 -> 10
        240 -> 20
        241 -> 27
        242 -> 104
        243 -> 170
        244 -> 210
        245 -> 254
        246 -> 93
        247 -> 188
        248 -> 165
        249 -> 64
        250 -> 146
        251 -> 17
        252 -> 100
        253 -> 194
        254 -> 98
        else -> 202
    }
}
