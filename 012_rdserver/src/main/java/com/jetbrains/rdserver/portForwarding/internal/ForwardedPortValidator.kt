/*
 * Checks a proposed ForwardedPort against the list of existing ports and returns a
 * PortForwardingResult describing the first problem found, or null when the port is acceptable.
 * validatePort picks a path by configuration kind. Global and per-client direct ports, and
 * per-client reversed ports, each go through a range check, a duplicate check and a cycle search
 * that pairs DIRECT and REVERSED entries. Exposed ports get only the range check. Error and debug
 * texts come from decodeString, which decodes entries of a table built in the init block and
 * caches them in the object.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

object ForwardedPortValidator {
    private val logger = logger<ForwardedPortValidator>()

    /**
     * The branches are tried in order, so a configuration matching several predicates takes the
     * first one. A null result means no check failed, and any unmatched kind throws
     * IllegalStateException through error.
     */
    fun validatePort(ports: List<ForwardedPort>, port: ForwardedPort) : PortForwardingResult? {
        // toInt keeps only the low 32 bits of the Long literal; this seed goes with every
        // decodeString call in this method to select a slot and key.
        val seed = 101337475704946L.toInt()
        val portConfiguration = port.configuration
        val result = when {
            isGlobalForwardedPort(portConfiguration) || isPerClientDirectForwardedPort(portConfiguration) -> {
                validateDirectPort(ports, port)
            }
            isPerClientReversedForwardedPort(portConfiguration) -> {
                validateReversePort(ports, port)
            }
            isExposedPort(portConfiguration) -> {
                validateExposedPort(port)
            }
            else -> error(decodeString(2017298370 + 23953, -2017298370 - 7115, seed) + portConfiguration::class.simpleName)
        }

        // The message is built inside the lambda, which the debug extension evaluates only when
        // debug logging is enabled, so decodeString is not reached otherwise.
        logger.debug { decodeString(2017298370 + 23952, -2017298370 - 23842, seed) + result }
        return result
    }

    /**
     * Public, so callers can check a bare number; an out-of-range value yields PortOutOfValidRange
     * carrying both the number and PortForwardingConfiguration.validPortsRange.
     */
    fun validatePortInRange(portNumber: Int): PortForwardingResult? {
        return if (portNumber !in PortForwardingConfiguration.validPortsRange) {
            PortForwardingResult.PortOutOfValidRange(portNumber, PortForwardingConfiguration.validPortsRange)
        } else {
            null
        }
    }

    /**
     * require throws IllegalArgumentException when a port of another kind is routed here; the
     * checks then run in a fixed order and the first failure wins.
     */
    private fun validateDirectPort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort) : PortForwardingResult?{
        val seed = 71423493559797L.toInt()
        require(isGlobalForwardedPort(forwardedPort.configuration) || isPerClientDirectForwardedPort(forwardedPort.configuration)) {
            decodeString(-1812567030 - 4920, 1812567030 + 5663, seed) + forwardedPort.configuration.javaClass.simpleName
        }

        val targetPort = forwardedPort.targetPortNumber

        // also with a non-local return exits with the range error; a null result falls through to
        // the next check.
        validatePortInRange(targetPort)?.also {
            return it
        }

        // Any backend entry the filter reports on the same target number counts as a duplicate,
        // reported before any cycle search.
        if (ForwardedPortsFilter.filterBackendForwardedPorts(ports, targetPort).isNotEmpty()) {
            return PortForwardingResult.PortAlreadyForwarded(targetPort)
        }

        if (isBackendCyclicForwarding(ports, targetPort)) {
            return PortForwardingResult.CyclicForwardingError(targetPort)
        }

        return null
    }

    /**
     * Mirrors validateDirectPort but uses the frontend filter and isFrontendCyclicForwarding.
     */
    private fun validateReversePort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort) : PortForwardingResult? {
        val seed = 123789654238360L.toInt()
        require(isPerClientReversedForwardedPort(forwardedPort.configuration)) {
            decodeString(106822050 + 12316, 106822050 + 29789, seed) + forwardedPort.configuration.javaClass.simpleName
        }

        val targetPort = forwardedPort.targetPortNumber

        validatePortInRange(targetPort)?.also {
            return it
        }

        if (ForwardedPortsFilter.filterFrontendForwardedPorts(ports, targetPort).isNotEmpty()) {
            return PortForwardingResult.PortAlreadyForwarded(targetPort)
        }

        if (isFrontendCyclicForwarding(ports, targetPort)) {
            return PortForwardingResult.CyclicForwardingError(targetPort)
        }

        return null
    }

    /**
     * Exposed ports are only range-checked; they take part in no duplicate or cycle search.
     */
    private fun validateExposedPort(forwardedPort: ForwardedPort): PortForwardingResult? {
        val seed = 110965297852441L.toInt()
        require(isExposedPort(forwardedPort.configuration)) {
            decodeString(522838230 - 41882, 522838230 - 49715, seed) + forwardedPort.configuration::class.simpleName
        }

        val targetPort = forwardedPort.targetPortNumber

        return validatePortInRange(targetPort)
    }

    /**
     * True when either the backend or the frontend search finds a looping pair.
     */
    private fun isCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int) : Boolean {
        return isBackendCyclicForwarding(ports, portNumber) || isFrontendCyclicForwarding(ports, portNumber)
    }

    /**
     * Candidates are DIRECT entries selected by target number and REVERSED entries selected by
     * counterpart number. An empty list on either side ends the search early; otherwise every pair
     * is compared, which costs causes times targets.
     */
    private fun isBackendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
        val possibleLoopCauses = ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.DIRECT, portNumber)
        if (possibleLoopCauses.isEmpty()) return false

        val possibleLoopCausesTargets = ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(ports, PortDirectionType.REVERSED, portNumber)
        if (possibleLoopCausesTargets.isEmpty()) return false

        possibleLoopCauses.forEach { cause ->
            possibleLoopCausesTargets.forEach { target ->
                if (isPortsCauseCyclicForwarding(cause, target))
                    return true
            }
        }

        return false
    }

    /**
     * Same search with the roles swapped: DIRECT entries are selected by counterpart number and
     * REVERSED entries by target number.
     */
    private fun isFrontendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
        val possibleLoopCauses = ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(ports, PortDirectionType.DIRECT, portNumber)
        if (possibleLoopCauses.isEmpty()) return false

        val possibleLoopCausesTargets = ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.REVERSED, portNumber)
        if (possibleLoopCausesTargets.isEmpty()) return false

        possibleLoopCauses.forEach { cause ->
            possibleLoopCausesTargets.forEach { target ->
                if (isPortsCauseCyclicForwarding(cause, target))
                    return true
            }
        }

        return false
    }

    /**
     * A pair loops only when both numbers match. For example, direct (target 8080, counterpart
     * 9090) with reverse (8080, 9090) is true, while reverse (8080, 9091) is false.
     */
    private fun isPortsCauseCyclicForwarding(directPort: ForwardedPort, reversePort: ForwardedPort): Boolean {
        if (directPort.targetPortNumber != reversePort.targetPortNumber) return false
        if (directPort.counterpartPortNumber != reversePort.counterpartPortNumber) return false

        return true
    }

    // <editor-fold desc="Local string decryption functions">
    private val encodedStrings: Array<String?>
    /**
     * Cache of decodeString results with one entry per slot, null until that slot is first
     * decoded.
     */
    private val decodedStrings: Array<String?>

    /**
     * Fills encodedStrings from two stored parts. Each part is a run of chunks, and the character
     * just after a chunk gives the next chunk's length. Properties initialize in source order, so
     * shiftTable below is not yet set while this block runs, and decodeString must not be called
     * from it.
     */
    init {
        // Room for eight entries; a ninth chunk would throw ArrayIndexOutOfBoundsException.
        val strings = arrayOfNulls<String>(8)
        var count = 0
        // The table is stored in two parts, each a sequence of length-prefixed chunks with its own key
        var stringsText = ""
        var stringsTextLength = "".length
        var chunkLength = 5
        var key = 109
        var secondPart = false
        var position = -1
        while (true) {
            // position starts at -1 so the first chunk begins at 0; later, this step skips the
            // length character.
            position++
            val chunkChars = stringsText.substring(position, position + chunkLength).toCharArray()
            var j = 0
            do {
                // The mix value repeats with period 7 along the chunk.
                val mix = when (j % 7) {
                    0 -> 121
                    1 -> 117
                    2 -> 110
                    3 -> 90
                    4 -> 105
                    5 -> 1
                    else -> 106
                }
                // Each character is XORed with key xor mix; for instance, key 109 with mix 121
                // gives 20 for index 0.
                chunkChars[j] = (chunkChars[j].code xor (key xor mix)).toChar()
                j++
            } while (j < chunkChars.size)
            strings[count++] = String(chunkChars).intern()

            // position now points at the next length character, or past the end of the part.
            position += chunkLength
            if (position < stringsTextLength) {
                chunkLength = stringsText[position].code
                continue
            }
            // The second part is the last; its key and first chunk length differ from the first
            // part's.
            if (secondPart) break
            secondPart = true
            stringsText = ""
            stringsTextLength = "".length
            chunkLength = 'C'.code
            key = 17
            position = -1
        }
        encodedStrings = strings
        decodedStrings = arrayOfNulls(8)
    }

    /**
     * Has 256 entries indexed by the low byte of a string's first character, so any character code
     * maps to a base value.
     */
    private val shiftTable = intArrayOf(
            9, 18, 238, 71, 237, 171, 46, 252,
            59, 63, 130, 205, 166, 114, 120, 241,
            173, 158, 164, 125, 28, 150, 215, 90,
            225, 243, 79, 242, 255, 163, 22, 39,
            247, 105, 88, 134, 209, 219, 124, 246,
            169, 159, 182, 234, 58, 12, 177, 197,
            194, 25, 147, 127, 102, 5, 67, 16,
            154, 60, 190, 10, 108, 216, 193, 220,
            175, 82, 208, 222, 201, 74, 231, 214,
            157, 26, 110, 165, 188, 206, 121, 191,
            207, 30, 101, 167, 7, 86, 170, 155,
            100, 112, 41, 48, 78, 49, 29, 6,
            96, 2, 51, 37, 65, 254, 104, 111,
            4, 149, 153, 35, 213, 239, 141, 98,
            50, 40, 200, 122, 184, 45, 115, 229,
            251, 21, 132, 129, 217, 133, 92, 27,
            73, 23, 227, 198, 187, 91, 145, 250,
            62, 137, 143, 54, 75, 24, 87, 118,
            210, 168, 33, 55, 202, 221, 106, 68,
            176, 84, 107, 148, 97, 135, 174, 72,
            38, 76, 151, 81, 57, 64, 0, 232,
            203, 70, 52, 80, 223, 195, 230, 131,
            109, 235, 140, 233, 56, 226, 228, 249,
            20, 136, 34, 126, 156, 83, 172, 178,
            113, 13, 43, 128, 139, 95, 211, 123,
            53, 85, 36, 77, 248, 186, 212, 196,
            245, 144, 15, 31, 142, 1, 240, 11,
            94, 146, 253, 224, 152, 8, 180, 199,
            162, 3, 161, 179, 103, 204, 116, 183,
            44, 185, 89, 218, 117, 14, 138, 119,
            61, 19, 93, 17, 192, 236, 189, 99,
            181, 160, 32, 47, 42, 66, 69, 244,
        )

    // Decodes the string at the slot selected by id and seed once and caches the result
    private fun decodeString(id: Int, mask: Int, seed: Int): String {
        // Only the low 16 bits survive; the result must fall within 0..7, or the array access
        // throws.
        val slot = (id xor seed xor 0xD23) and 0xFFFF
        // A cached slot is returned directly, so each slot is decoded at most once per successful
        // call.
        decodedStrings[slot]?.let { return it }

        // !! throws NullPointerException if init never filled this slot.
        val stringChars = encodedStrings[slot]!!.toCharArray()
        val base = shiftTable[stringChars[0].code and 0xff]
        val shiftChar = mask xor seed

        // shift is the low byte of mask xor seed minus base, wrapped into 0..255; for example, low
        // byte 10 with base 20 gives 246.
        var shift = (shiftChar and 0xff) - base
        if (shift < 0) shift += 256

        // dif takes the second byte the same way and keys the odd positions.
        var dif = ((shiftChar and 0xffff) ushr 8) - base
        if (dif < 0) dif += 256

        // Even and odd positions use separate running keys. After each character, the key is
        // rotated right by 3 within 8 bits and XORed with the decoded character, so each key
        // depends on all earlier decoded characters of the same parity; for example, key 1 rotates
        // to 32.
        for (i in stringChars.indices) {
            if (i % 2 == 0) {
                stringChars[i] = (stringChars[i].code xor shift).toChar()
                shift = (((shift ushr 3) or (shift shl 5)) xor stringChars[i].code) and 0xff
            } else {
                stringChars[i] = (stringChars[i].code xor dif).toChar()
                dif = (((dif ushr 3) or (dif shl 5)) xor stringChars[i].code) and 0xff
            }
        }
        // The interned result is stored in the cache before it is returned.
        return String(stringChars).intern().also {
            decodedStrings[slot] = it
        }
    }
// </editor-fold>
}
