/*
 * Converts a Swing JComboBox into a BeControl for the remote UI. It builds a BeEditorComboBox when
 * the box is editable and a plain combo box otherwise. Each list item is drawn through the box's
 * cell renderer, and the rendered component is passed to toBeModel. Selection changes made on the
 * model side are written back to Swing between the beforeModelChange and afterModelChange hooks. A
 * named client property is mapped to validation states, and the companion supplies the property
 * keys from its packed string tables.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil
import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

internal class JComboBoxConverter<T> : RdConverter<JComboBox<T>> {
  override fun convert(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    val stringKey = 59983747289496L.toInt()
    // Editability is read only once, at conversion time, so a box that later becomes editable
    // keeps the model kind chosen here.
    val validationResultProperty = if (!component.isEditable) {
      getNonEditable(component, lifetime, trackOptions)
    } else {
      getEditable(component, lifetime, trackOptions)
    }

    // Only the current enabled state is copied here, before the default property tracking is
    // registered.
    validationResultProperty.enabled.set(component.isEnabled)
    ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, validationResultProperty, lifetime)
    // Two specific values select error or warning, and null selects passed. Any other value leaves
    // the current validation result unchanged.
    ComponentPropertiesTrackerUtil.trackComponentNamedProperty(component, decryptString(234033906, 234043999, stringKey), trackOptions, lifetime) {
      val lambdaKey = 69796936076572L.toInt()
      if (it == decryptString(-577450382, -577455901, lambdaKey)) {
        validationResultProperty.validationResult.set(
          ValidationResult(ValidationStates.validationError)
        )
      } else if (it == decryptString(-577450371, -577443876, lambdaKey)) {
        validationResultProperty.validationResult.set(
          ValidationResult(ValidationStates.validationWarning)
        )
      } else if (it == null) {
        validationResultProperty.validationResult.set(
          ValidationResult(ValidationStates.validationPassed)
        )
      }
    }
    // The check compares with true, so a missing or non-Boolean client property leaves the control
    // without the empty border.
    return if (component.getClientProperty(decryptString(234033909, 234030239, stringKey)) == true) {
      (validationResultProperty as BeControl).withBorder(BeEmptyBorder())
    } else {
      validationResultProperty as BeControl
    }
  }

  private fun getEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeEditorComboBox {
    // Each item is rendered into a fresh JList at its own index, not selected and without focus.
    // The result is converted with a TrackOptions whose second flag is false, unlike the main
    // control.
    fun convertEditableItems(): List<BeControl> = component.convertItems { item, index ->
      toBeModel(
        component.renderer.getListCellRendererComponent(JList(), item, index, false, false)!!,
        TrackOptions(trackOptions.session, false),
        lifetime
      )
    }

    // Editable items are converted only once. No data listener refreshes them on this path.
    val items = convertEditableItems()
    // The editor component becomes the content model and keeps the caller's full trackOptions.
    return BeEditorComboBox(toBeModel(component.editor.editorComponent, trackOptions, lifetime)).apply {
      this.values.addAll(items)
      this.validationStyle.set(ValidationStyle.Border)
      // Unlike the non-editable path, this does not check modelChangeTrack before writing the
      // index back to Swing.
      selectedIndex.change.advise(lifetime) {
        trackOptions.beforeModelChange?.invoke()
        component.selectedIndex = it
        trackOptions.afterModelChange?.invoke()
      }
    }
  }

  private fun getNonEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeComboBox {
    fun convertNonEditableItems(): List<BeControl> = component.convertItems { item, index ->
      toBeModel(
        component.renderer.getListCellRendererComponent(JList(), item, index, false, false)!!,
        TrackOptions(trackOptions.session, false),
        lifetime
      )
    }

    val result = convertNonEditableItems()

    // With three items and selectedIndex 1, result[1] is used. With selectedIndex -1, getOrNull
    // gives null, so result[0] is used. With an empty model, a renderer component for a null item
    // at index 0 is converted instead.
    val selectedItem = (result.getOrNull(component.selectedIndex) ?: result.firstOrNull()) ?: run {
      val renderComponent = component.renderer.getListCellRendererComponent(JList(), null, 0, false, false)
      toBeModel(renderComponent, trackOptions, lifetime)
    }

    val box = combobox(
      lifetime, result,
      selectedItem, "",
      {
        // Swing is updated only when modelChangeTrack is set. The provider may supply a different
        // JComboBox to receive the index; otherwise the converted component is used.
        if (trackOptions.modelChangeTrack) {
          trackOptions.beforeModelChange?.invoke()
          val componentProvider = trackOptions.modelChangeComponentProvider?.invoke()
          val comboBox = (componentProvider as? JComboBox<*>) ?: component
          // The index is the chosen model's position in result. A model that is not in result
          // gives -1, which clears the Swing selection.
          comboBox.selectedIndex = result.indexOf(it)
          trackOptions.afterModelChange?.invoke()
        }
      },
      { it }
    )
    // The listener is installed only when componentChangeTrack is set.
    if (trackOptions.componentChangeTrack) {
      val dataListener = object : ListDataListener {
        override fun intervalAdded(e: ListDataEvent?) = refresh()

        override fun intervalRemoved(e: ListDataEvent?) = refresh()

        override fun contentsChanged(e: ListDataEvent?) = refresh()

        // Rebuilds the presented items after the Swing model has changed
        private fun refresh() {
          // Every add, remove or content change rebuilds the whole list instead of patching only
          // the reported interval.
          val items = convertNonEditableItems()
          box.values.clear()
          box.values.addAll(items)
        }
      }
      // bracketIfAlive adds the listener only while the lifetime is alive and removes it when the
      // lifetime ends, so the Swing model does not keep calling a dead box.
      lifetime.bracketIfAlive({
                                component.model.addListDataListener(dataListener)
                              }, {
                                component.model.removeListDataListener(dataListener)
                              })
    }
    return box
  }

  /**
   * Indices are visited in model order from 0 to size minus one, so the index passed to the
   * converter matches the one the renderer receives.
   */
  private fun <R> JComboBox<T>.convertItems(itemConverter: (T, Int) -> R): List<R> = buildList {
    for (i in 0 until model.size) {
      val item = model.getElementAt(i)
      this@buildList.add(itemConverter(item, i))
    }
  }

  companion object {
    /**
     * These seven values are cycled by position (j % 7) when init unpacks each chunk.
     */
    private val CHUNK_KEYS = intArrayOf(28, 39, 96, 87, 71, 52, 127)

    /**
     * This is a 256-entry table indexed by the low byte of an encoded string's first char. The
     * value found is subtracted from both running keys in decryptString.
     */
    private val DECRYPTION_TABLE = intArrayOf(
      41, 60, 168, 220, 33, 78, 185, 112, 123, 194, 236, 31, 160, 228, 19, 56,
      183, 70, 27, 121, 12, 214, 131, 91, 50, 72, 249, 6, 3, 117, 191, 175,
      223, 99, 161, 221, 66, 36, 192, 74, 165, 171, 82, 132, 136, 159, 172, 39,
      254, 193, 21, 155, 13, 100, 67, 37, 147, 58, 187, 104, 103, 200, 163, 139,
      38, 250, 63, 122, 96, 234, 59, 135, 9, 51, 196, 81, 102, 45, 224, 71,
      53, 202, 247, 222, 153, 182, 80, 176, 14, 253, 120, 186, 92, 151, 116, 145,
      43, 138, 77, 225, 201, 40, 245, 22, 162, 64, 2, 109, 204, 62, 246, 86,
      25, 174, 232, 57, 208, 242, 101, 146, 113, 166, 244, 47, 219, 144, 229, 241,
      170, 90, 133, 156, 7, 195, 238, 230, 93, 88, 107, 28, 177, 20, 157, 128,
      68, 110, 217, 126, 89, 0, 179, 181, 213, 55, 84, 1, 210, 235, 73, 252,
      17, 226, 32, 83, 206, 75, 115, 184, 111, 15, 233, 211, 207, 167, 231, 143,
      180, 248, 26, 227, 65, 255, 197, 142, 95, 173, 198, 118, 10, 94, 125, 61,
      152, 169, 29, 24, 216, 148, 205, 124, 30, 105, 46, 85, 243, 190, 11, 178,
      5, 164, 76, 150, 35, 199, 149, 215, 212, 23, 54, 98, 218, 154, 140, 97,
      8, 48, 251, 114, 79, 44, 158, 189, 87, 137, 237, 16, 188, 4, 141, 18,
      129, 34, 203, 42, 240, 134, 52, 130, 49, 127, 209, 69, 239, 108, 119, 106
    )

    /**
     * encodedStrings holds the 11 unpacked entries. decodedStrings caches each decoded slot so
     * that it is computed only once.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(11)
      var count = 0
      // Two packed blocks; every entry after the first is prefixed by its length
      var blob = ""
      var blobLength = blob.length
      // The first chunk of each block has a fixed length (9 here, 2 in the second block). Every
      // later length is read from the char just before its chunk.
      var chunkLength = 9
      var offset = -1
      var key = 84
      var secondBlock = false
      while (true) {
        offset++
        val chars = blob.substring(offset, offset + chunkLength).toCharArray()
        var j = 0
        do {
          // Each char is XORed with the block key combined with the positional value from
          // CHUNK_KEYS.
          chars[j] = (chars[j].code xor (key xor CHUNK_KEYS[j % 7])).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        // After this step, offset points at the next length char. The offset++ at the top of the
        // loop skips past it.
        offset += chunkLength
        if (offset < blobLength) {
          chunkLength = blob[offset].code
          continue
        }
        if (secondBlock) {
          break
        }
        // When the first block is used up, the loop switches once to the second block with its own
        // key and first length. After that block it stops.
        secondBlock = true
        blob = ""
        blobLength = blob.length
        chunkLength = 2
        offset = -1
        key = 33
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(11)
    }

    // Decodes and caches the string stored in the slot selected by index and key
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of the combined value are kept. The resulting slot must fall within
      // the 11 array entries.
      val slot = (index xor key xor 0x369) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = DECRYPTION_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // Even and odd positions use separate keys: the low byte and the second byte of seed xor
        // key, each minus shift and wrapped into 0..255.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits and then XORed with the decoded char, so
            // each output depends on earlier chars of the same parity. For example, key 0x10
            // becomes 0x02 before that XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Interning and caching mean that repeated lookups of the same slot return the same String
        // instance.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
