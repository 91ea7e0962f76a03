/*
 * Turns a Swing new-item popup panel into a remote UI model: every nested Swing component is
 * converted, and the first text box and first tree grid are picked from the flattened result.
 * Enter in the text box, or a double-click on the grid, fires the panel's apply action. When the
 * grid has at least two top-level children, Up and Down on the text box move the grid selection
 * with wrap-around, and both controls are stacked in a vertical grid. The companion keeps a lazily
 * filled string table whose entries are decoded on first use and then cached.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeScrollSettings
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.ui.bedsl.extensions.descendants
import com.jetbrains.rd.ui.bedsl.withCustomShortcut
import com.jetbrains.rd.ui.bedsl.withDoubleClick
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.ui.converters.RdConverter
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import javax.swing.JComponent

class NewItemSimplePopupPanelConverter : RdConverter<NewItemSimplePopupPanel> {

    private companion object {
        // Per-position masks applied while unpacking the packed string table
        val CHUNK_MASKS = intArrayOf(42, 29, 3, 106, 104, 99, 126)

        // Key selected by the first character of a packed string
        val CHAR_KEYS = intArrayOf(
            197, 48, 51, 47, 75, 122, 172, 132, 131, 41, 70, 236, 64, 13, 155, 158,
            61, 200, 190, 159, 229, 50, 78, 1, 198, 36, 69, 251, 137, 20, 201, 141,
            0, 149, 205, 164, 151, 99, 60, 153, 91, 44, 144, 127, 215, 21, 206, 73,
            10, 17, 182, 228, 165, 102, 40, 193, 74, 227, 72, 191, 188, 96, 170, 202,
            43, 185, 49, 254, 55, 253, 56, 208, 107, 52, 59, 89, 4, 138, 226, 37,
            46, 16, 222, 86, 252, 5, 237, 90, 23, 180, 83, 166, 118, 224, 71, 157,
            243, 194, 150, 238, 248, 225, 121, 6, 250, 80, 245, 92, 162, 213, 130, 14,
            53, 117, 216, 31, 178, 28, 160, 219, 58, 235, 120, 143, 87, 15, 241, 38,
            187, 129, 181, 9, 113, 11, 104, 29, 108, 156, 123, 152, 112, 101, 25, 242,
            163, 167, 176, 220, 221, 192, 179, 136, 186, 217, 94, 95, 114, 106, 199, 218,
            233, 148, 239, 234, 77, 168, 82, 244, 111, 177, 146, 210, 54, 128, 7, 135,
            126, 154, 139, 207, 2, 173, 22, 247, 39, 12, 171, 35, 88, 110, 214, 76,
            211, 27, 42, 231, 161, 93, 68, 105, 19, 103, 209, 67, 249, 66, 140, 212,
            183, 124, 230, 57, 174, 97, 26, 18, 196, 33, 3, 115, 189, 63, 203, 169,
            147, 204, 145, 184, 255, 240, 81, 109, 34, 30, 133, 32, 125, 116, 24, 232,
            8, 65, 134, 100, 79, 223, 85, 62, 142, 175, 246, 195, 119, 84, 98, 45
        )

        /**
         * Filled by unpack during class initialisation; decodeString reads from it by index.
         */
        val encodedStrings: Array<String?> = arrayOfNulls(11)
        /**
         * Cache parallel to encodedStrings, so each slot is decoded at most once.
         */
        val decodedStrings: Array<String?> = arrayOfNulls(11)

        init {
            // The second pass continues writing at the slot count the first pass returned, so the
            // two passes fill consecutive slots.
            val count = unpack("", 9, 67, 0)
            unpack("", 2, 84, count)
        }

        // Reads length-prefixed chunks from the packed data into the string table
        fun unpack(data: String, firstLength: Int, key: Int, start: Int): Int {
            // Each chunk is XORed with key combined with a mask chosen by the character's position
            // modulo 7. After each chunk, the next character gives the next chunk's length. The
            // method returns the next free slot.
            var count = start
            var position = 0
            var length = firstLength
            while (true) {
                val chars = data.substring(position, position + length).toCharArray()
                for (j in chars.indices) {
                    chars[j] = (chars[j].code xor (key xor CHUNK_MASKS[j % 7])).toChar()
                }
                encodedStrings[count++] = String(chars).intern()
                position += length
                if (position >= data.length) return count
                length = data[position].code
                position++
            }
        }

        fun decodeString(id: Int, salt: Int, seed: Int): String {
            // The slot is id XOR seed XOR 0x37ce, kept to 16 bits.
            val index = (id xor seed xor 0x37ce) and 0xffff
            decodedStrings[index]?.let { return it }
            val chars = encodedStrings[index]!!.toCharArray()
            // The first character's low byte picks a per-string key from CHAR_KEYS.
            val key = CHAR_KEYS[chars[0].code and 0xff]
            val mixed = salt xor seed
            // The two keys come from the low and second bytes of salt XOR seed, minus the table
            // key and wrapped into 0..255. For example, a low byte of 10 with a key of 20 gives
            // -10, which becomes 246.
            var evenKey = (mixed and 0xff) - key
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - key
            if (oddKey < 0) {
                oddKey += 256
            }
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    // Rotates the key right by 3 within 8 bits, then folds in the just-decoded
                    // character, so each character's key depends on the ones before it at the same
                    // parity.
                    evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            val result = String(chars).intern()
            decodedStrings[index] = result
            return result
        }
    }

    override fun convert(component: NewItemSimplePopupPanel, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
        val descendants = TreeTraverse.descendantsDfs(component as JComponent) { parent: JComponent ->
            parent.components.mapNotNull { it as? JComponent }.asSequence()
        }.map { it.toBeModel(trackOptions, lifetime).descendants() }.flatten()
        // Only the first text box and the first tree grid found in depth-first order are used; any
        // others are ignored.
        val textFieldNew = descendants.filterIsInstance<BeTextBox>().firstOrNull()
        textFieldNew?.validationStyle?.set(ValidationStyle.InnerBorder)
        val treeGridNew = descendants.filterIsInstance<BeTreeGrid>().firstOrNull()
        // Null when the panel has no text box; that case later returns the bare grid or the
        // fallback label.
        val beControl = textFieldNew?.withCustomShortcut(lifetime, CommonShortcuts.ENTER, true) {
            component.applyAction.consume(null)
        }
        // The grid path runs only with two or more top-level children. With zero or one child,
        // control falls through to the text box or the label.
        if (treeGridNew != null && (treeGridNew.fakeRoot.children.isNotEmpty() && treeGridNew.fakeRoot.children.size != 1)) {
            if (beControl == null) {
                return treeGridNew
            }
            treeGridNew.configuration.autoScroll.set(BeScrollSettings.AUTOSCROLL_TO_SELECTION)
            // The rows are collected once here, so the shortcut handlers navigate only the lines
            // present at conversion time.
            val rows = treeGridNew.descendantsOfType(BeTreeGridLine::class.java).toList()
            val beNewUpAction = beControl.withCustomShortcut(lifetime, CommonShortcuts.getMoveUp(), true) {
                // If no row is selected, the index is -1 and the key press changes nothing.
                val index = rows.indexOfFirst { it.isSelected.value }
                if (index >= 0) {
                    rows[index].isSelected.value = false
                    // Moving up from the first row wraps to the last. With 4 rows, index 0 selects
                    // row 3.
                    rows[if (index != 0) index - 1 else rows.size - 1].isSelected.value = true
                }
            }
            beNewUpAction.withCustomShortcut(lifetime, CommonShortcuts.getMoveDown(), true) {
                val index = rows.indexOfFirst { it.isSelected.value }
                if (index >= 0) {
                    rows[index].isSelected.value = false
                    // Moving down from the last row wraps to the first. With 4 rows, index 3
                    // selects row 0.
                    rows[if (index != rows.size - 1) index + 1 else 0].isSelected.value = true
                }
            }
            val beNewGrid = treeGridNew.withDoubleClick(lifetime) {
                component.applyAction.consume(null)
            }
            return verticalGrid {
                row {
                    beControl
                }
                row {
                    beNewGrid
                }
            }
        }
        // Without a usable grid, returns the text box with its Enter shortcut. With no text box
        // either, returns a label whose bundle key is decoded from the string table.
        return beControl ?: label(SplitBackendBundle.message(decodeString(497371642, -497379445, 23846155812400L.toInt())))
    }
}
