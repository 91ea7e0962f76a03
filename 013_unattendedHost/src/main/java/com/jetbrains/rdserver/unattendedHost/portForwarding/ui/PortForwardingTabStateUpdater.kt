/*
 * Keeps a port-forwarding tab's state in step with per-client port events. Each callback first
 * drops non-user TCP ports. It then finds the matching UI entry through
 * findForwardedPortUiDataForPort, which picks the reverse, exposed or direct list by the port's
 * configuration and matches on the target port number. Additions build a new entry bound to the
 * updater's lifetime, while removals and attribute changes edit the entry that was found. Log
 * texts come from a string table in the companion, which is unpacked once in init and decoded on
 * first use.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import javax.swing.Icon

/**
 * Shares one PortForwardingTabState with the tab and hands its lifetime to every UI entry it
 * creates.
 */
internal class PortForwardingTabStateUpdater(
    private val lifetime: Lifetime,
    private val state: PortForwardingTabState,
) : PerClientPortListener {

    override fun portAdded(session: ClientAppSession, port: ForwardedPort) {

        if (ForwardedPortUtil.isNonUserTcpPort(port)) return
        // While the state is saving, added ports are dropped rather than queued.
        if (state.isSaving) return

        // A second row for the same target port is never added. An existing row also counts if the
        // user typed that number as its remote port, e.g. a row with remote port "8080" blocks a
        // forwarded port targeting 8080.
        if (findForwardedPortUiDataForPort(port) != null) return

        val uiData = ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port)

        state.addForwardedPort(uiData)
    }

    override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {

        if (ForwardedPortUtil.isNonUserTcpPort(port)) return

        val dataToRemove = findForwardedPortUiDataForPort(port)

        if (dataToRemove == null) {
            // A removal for a port with no matching entry only logs and leaves the state
            // unchanged.
            logger.info(decryptString(-755025198, 755034586, 85479194149093L.toInt()))
        }
        else {
            state.removeForwardedPort(dataToRemove)
        }
    }

    override fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return
        val uiData = findForwardedPortUiDataForPort(port) ?: return
        // A null name is stored as an empty string. If the entry has no name property, nothing
        // changes.
        uiData.nameProperty?.set(newName ?: "")
    }

    override fun descriptionChanged(session: ClientAppSession, port: ForwardedPort, oldDescription: String?, newDescription: String?) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return
        val uiData = findForwardedPortUiDataForPort(port) ?: return
        uiData.descriptionProperty?.set(newDescription ?: "")
    }

    override fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return
        // A null icon is ignored, so the entry keeps its previous icon.
        if (newIcon == null) return
        val uiData = findForwardedPortUiDataForPort(port) ?: return
        uiData.statusProperty?.icon?.set(newIcon)
    }

    override fun tooltipChanged(session: ClientAppSession, port: ForwardedPort, oldTooltip: String?, newTooltip: String?) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return
        val uiData = findForwardedPortUiDataForPort(port) ?: return
        // The tooltip is passed through as is, null included, unlike name and description, which
        // turn null into an empty string.
        uiData.tooltipProperty?.set(newTooltip)
    }

    override fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return

        val dataToUpdate = findForwardedPortUiDataForPort(port)

        if (dataToUpdate == null) {
            logger.info(decryptString(-871023087, 871025400, 131869251912743L.toInt()))
        }
        else {
            // Marks the entry read-only and replaces its tooltip with the reason, which clears the
            // tooltip when the reason is null.
            dataToUpdate.isReadOnlyProperty.set(true)
            dataToUpdate.tooltipProperty.set(reason)
        }
    }

    override fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return
        val uiData = findForwardedPortUiDataForPort(port) ?: return
        // The exposed URL is shown in the entry's local port value field.
        uiData.localPortValueProperty?.set(newUrl)
    }

    override fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return
        val uiData = findForwardedPortUiDataForPort(port) ?: return
        // The entry itself derives its status data from the new socket state.
        uiData.updateStateDependentData(newState)
    }

    private fun findForwardedPortUiDataForPort(port: ForwardedPort): ForwardedPortUiData? {

        // Per-client reversed is checked first, so a configuration that is both reversed and
        // exposed is looked up in the reverse list.
        val uiDataList = when {
            port.configuration.isPerClientReversedForwardedPort -> state.reverseForwardPorts
            port.configuration.isExposedPort                    -> state.exposedPorts
            else                                                -> state.directForwardPorts
        }

        // an entry matches either by its forwarded port or by the port number typed in as the remote port
        val data = uiDataList.firstOrNull { data ->
            data.forwardedPortProperty.value?.targetPortNumber == port.targetPortNumber ||
                    data.remotePortValueProperty.value.toIntOrNull() == port.targetPortNumber
        }

        // Logs every lookup with the matched entry's name and forwarded port. Both appear as null
        // when nothing matched.
        logger.info(decryptString(-205268287, -205264001, 37649888583930L.toInt()) +
                data?.name +
                decryptString(-205268288, 205265318, 37649888583930L.toInt()) +
                data?.forwardedPortProperty?.value)
        return data
    }

    companion object {
        private const val PACKED_STRINGS = ""
        private const val PACKED_STRINGS_TAIL = ""

        /**
         * Cycled by character index modulo 7 in unpack and combined with each call's mask.
         */
        private val UNPACK_KEYS = intArrayOf(75, 100, 88, 86, 15, 7, 25)

        /**
         * Indexed by the low byte of an entry's first character in decryptString to get that
         * entry's shift.
         */
        private val DECRYPT_KEYS = intArrayOf(0xF8,0x7B,0x91,0x89,0xBF,0xBD,0xD5,0xD8,0xFC,0xC3,0xFF,0x3F,0xB0,0x43,0x6C,0x09,
          0x67,0x8F,0x5D,0xA9,0x40,0xC7,0xA6,0xE0,0x06,0x61,0x03,0xE2,0xB2,0x7C,0x31,0x16,
          0x82,0x4A,0x97,0xEA,0x32,0x4C,0x66,0x78,0x83,0xC0,0xBC,0xF1,0x22,0x52,0x7A,0x58,
          0xF0,0x3C,0x2F,0xAA,0x17,0x0E,0x92,0xEC,0x84,0xCC,0xC8,0x49,0x1F,0x0A,0x94,0x33,
          0x80,0x51,0xD9,0x13,0x38,0x1D,0xB3,0xF5,0xD1,0xF2,0x63,0x6D,0xEB,0xB6,0x10,0x86,
          0xDE,0x8A,0x2C,0xF4,0xA0,0xA1,0x75,0xE5,0xD6,0xBE,0x54,0xEE,0x30,0xFE,0x69,0xFA,
          0x02,0x11,0x1B,0xDD,0xF7,0x19,0x2A,0xE1,0x3D,0x76,0xED,0x6A,0x50,0x5F,0xDB,0x47,
          0x79,0x9D,0x24,0xCE,0xAE,0x1A,0xFD,0x81,0x5A,0xBA,0x0C,0x7F,0x95,0xAD,0x37,0x59,
          0xD7,0x4B,0xE7,0x96,0x9C,0x46,0x25,0x07,0x3B,0x1C,0x87,0xB4,0xC6,0x39,0x45,0xCB,
          0x6E,0xD3,0x73,0x3E,0x5C,0x18,0xB1,0x64,0x72,0x2B,0xDC,0xB5,0xDA,0xC1,0xB7,0x3A,
          0xF9,0xCD,0x99,0xD4,0x71,0x0F,0x26,0x14,0x35,0xC9,0x4D,0xA4,0x23,0xE6,0x15,0x9B,
          0xC5,0x29,0x2E,0xD0,0x8B,0xC4,0x48,0xCA,0x55,0x68,0x2D,0x05,0xC2,0xE8,0xB8,0x60,
          0x74,0x21,0x6B,0x1E,0xEF,0x8E,0x20,0x42,0xD2,0x0B,0xB9,0xBB,0x65,0x4E,0xA3,0xA5,
          0x88,0x27,0x9A,0xDF,0x00,0x7E,0x5E,0x93,0x70,0xE9,0x53,0x90,0x4F,0x36,0xE4,0x01,
          0x9F,0x57,0x7D,0x8C,0x0D,0x12,0xA7,0x85,0xFB,0x98,0x34,0x04,0xF3,0x08,0x28,0xCF,
          0x56,0x9E,0x44,0x77,0xAB,0x8D,0x62,0x41,0xA8,0xAF,0xA2,0x5B,0xF6,0xAC,0x6F,0xE3)

        /**
         * Both tables have 13 slots and share indexes, so a decoded string is cached at the slot
         * of its packed form.
         */
        private val encryptedStrings = arrayOfNulls<String>(13)
        private val decryptedStrings = arrayOfNulls<String>(13)

        /**
         * Fills encryptedStrings before any decryptString call. The second blob starts at the slot
         * returned by the first, so its entries follow the first blob's without overlap.
         */
        init {
            val filled = unpack(PACKED_STRINGS, 8, 85, 0)
            unpack(PACKED_STRINGS_TAIL, 13, 122, filled)
        }

        private val logger = Logger.getInstance(Companion::class.java)

        // Splits a packed blob into length-prefixed entries and stores them from the given slot on
        private fun unpack(packed: String, firstLength: Int, mask: Int, start: Int): Int {
            // The first entry's length is given by the caller. Each later entry is preceded by one
            // character whose code is its length.
            var next = start
            var length = firstLength
            var position = 0
            while (true) {
                val chars = packed.substring(position, position + length).toCharArray()
                for (i in chars.indices) {
                    // Every character is XORed with mask xor UNPACK_KEYS[i % 7], where i counts
                    // from the start of that entry.
                    chars[i] = (chars[i].code xor (mask xor UNPACK_KEYS[i % 7])).toChar()
                }
                encryptedStrings[next++] = String(chars).intern()
                position += length
                // Returns the next free slot once the read position reaches the end of the blob.
                if (position >= packed.length) return next
                length = packed[position].code
                position++
            }
        }

        // Lazily decodes one entry of the packed string table
        private fun decryptString(index: Int, key: Int, seed: Int): String {
            // The slot is the low 16 bits of index xor seed xor a fixed constant, so different
            // argument triples can name the same slot.
            val id = 0xFFFF and (index xor seed xor 0xfffffa31.toInt())
            val cached = decryptedStrings[id]
            // Later calls for the same slot return the cached string without decoding again.
            if (cached != null) return cached
            val chArr = encryptedStrings[id]!!.toCharArray()
            val shift = DECRYPT_KEYS[0xFF and chArr[0].code]
            val mixed = key xor seed
            // Two running keys come from the low and second bytes of key xor seed, minus the
            // shift, wrapped into 0..255. For example, a low byte of 0x10 and a shift of 0x20 give
            // cc0 = 0x10 - 0x20 + 0x100 = 0xF0.
            var cc0 = (mixed and 0xFF) - shift
            if (cc0 < 0) cc0 += 0x100
            var cc1 = ((mixed and 0xFFFF) ushr 8) - shift
            if (cc1 < 0) cc1 += 0x100
            // Even positions use cc0 and odd positions use cc1. After each character, that key is
            // rotated right by 3 within 8 bits and XORed with the decoded character, so each
            // output character depends on the ones before it at the same parity.
            for (i in chArr.indices) {
                if (i % 2 == 0) {
                    chArr[i] = (chArr[i].code xor cc0).toChar()
                    cc0 = ((cc0 ushr 3) or (cc0 shl 5) xor chArr[i].code) and 0xFF
                } else {
                    chArr[i] = (chArr[i].code xor cc1).toChar()
                    cc1 = ((cc1 ushr 3) or (cc1 shl 5) xor chArr[i].code) and 0xFF
                }
            }
            // Interned and cached so that each slot is decoded at most once.
            val st0 = String(chArr).intern()
            decryptedStrings[id] = st0
            return st0
        }
    }
}
