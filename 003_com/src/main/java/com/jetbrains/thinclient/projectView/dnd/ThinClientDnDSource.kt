/*
 * Lets users drag project view nodes out of the tree, and gives drags of local files a display
 * label. A drag starts from the pane's current selection: the bean carries the first node's name
 * and the ids of all selected nodes, and getName turns that attached object back into a label.
 * When a drag of project view items ends without a successful drop and the cursor is outside the
 * window, dragDropEnd builds a copy request for the client file system and passes it to
 * scheduleRunDndActionOnBackend. Label texts come from a bundle whose keys are read from the
 * companion's string table the first time each is needed.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.openapi.application.EDT
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndFileFromBackendToClientFs
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rdclient.projectView.DnDClientSource
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.awt.Point
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.awt.dnd.DragSourceDropEvent
import java.io.File
import java.io.IOException
import javax.swing.SwingUtilities

class ThinClientDnDSource(
  private val pane: ThinClientProjectViewPane,
) : DnDClientSource(pane) {

  /**
   * Returns true for any selection, even one without project view nodes; in that case
   * startDragging returns null and no drag begins.
   */
  override fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean =
    pane.selectedUserObjects.any()

  override fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean? {
    // Selected objects of other types are dropped here, and the label is taken from the first
    // remaining node only.
    val nodes = pane.selectedUserObjects.mapNotNull { it as? ThinClientProjectViewNode }
    if (nodes.isEmpty()) return null
    val name = nodes.first().name
    // Nodes without an id are skipped, and if no selected node has one, no drag starts. For
    // example, two nodes with ids 5 and null give a bean carrying [5] and the first node's name.
    val ids = nodes.mapNotNull { it.id }
    return if (ids.any()) DnDDragStartBean(ThinClientDndAttachedObject.ProjectViewItems(name, ids)) else null
  }

  /**
   * Local files get a label built from their file list. Any other attached object yields null.
   */
  override fun getName(bean: DnDDragStartBean): String? {
    return when (val data = bean.attachedObject) {
      is ThinClientDndAttachedObject.ProjectViewItems -> data.name
      is ThinClientDndAttachedObject.LocalFiles -> getCopiedFileName(data)
      else -> null
    }
  }

  override fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {
    if (dragEvent == null || dropEvent == null) return
    // A successful drop was already handled by its target, so only a rejected or cancelled drop
    // can mean the items were released outside the window.
    if (dropEvent.dropSuccess) return
    val data = dragEvent.attachedObject as? ThinClientDndAttachedObject.ProjectViewItems ?: return
    // Swing calls below must run on the EDT, and the job is launched in the scope of the pane
    // binding's lifetime.
    pane.binding.lifetime.coroutineScope.launch(Dispatchers.EDT) {
      // DragSourceDropEvent reports the location in screen coordinates, and it may be null.
      val location = dropEvent.location ?: return@launch

      val rootPane = SwingUtilities.getRootPane(pane.tree) ?: return@launch
      // convertPointFromScreen rewrites location in place, so contains below tests coordinates
      // relative to the root pane.
      SwingUtilities.convertPointFromScreen(location, rootPane)

      // Dropped back inside the IDE window: nothing to copy to the client file system
      if (rootPane.contains(location)) return@launch

      val action = createProjectViewToClientFsDndRequest(data)
      // The request is built on the EDT but scheduled on the Default dispatcher, so that call does
      // not run on the UI thread.
      withContext(Dispatchers.Default) {
        scheduleRunDndActionOnBackend(action, pane)
      }
    }
  }

  private fun createProjectViewToClientFsDndRequest(source: ThinClientDndAttachedObject.ProjectViewItems): AbstractRdProjectViewDndAction {
    // The request is always a copy with no ordering, and it carries every id collected when the
    // drag started.
    return DndFileFromBackendToClientFs(source.ids, RdDndActionType.Copy, RdDndOrderType.None)
  }

  private fun getCopiedFileName(data: ThinClientDndAttachedObject.LocalFiles): String {
    // toInt keeps only the low 32 bits of the literal. The result is the seed passed to both
    // decodeString calls below.
    val seed = 110198295939226L.toInt()
    val transferable = data.filesTransferable
    val flavor = DataFlavor.javaFileListFlavor
    val files = try {
      // A null transferable, a missing file-list flavor and the two exceptions below all give
      // null, which selects the generic label.
      if (transferable != null && transferable.isDataFlavorSupported(flavor)) {
        val data2 = transferable.getTransferData(flavor)
        data2 as? List<File>
      }
      else null
    }
    catch (_: UnsupportedFlavorException) {
      null
    }
    catch (_: IOException) {
      null
    }
    // An empty or missing list picks the message without arguments. Otherwise the message gets the
    // first file's name and the count of the remaining files, so a.txt, b.txt and c.txt give
    // "a.txt" and 2.
    return if (files.isNullOrEmpty()) PlatformFrontendSplitBundle.message(decodeString(1974962760 - 27930, 1974962760 - 22830, seed))
    else PlatformFrontendSplitBundle.message(decodeString(1974962760 - 27943, 1974962760 - 8414, seed), files[0].name,
                                             files.size - 1)
  }

  companion object {
    /**
     * The init block fills encodedStrings, and decodedStrings caches decoded results under the
     * same index. Both arrays hold 10 slots.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    /**
     * Indexed by the low byte of an encoded string's first char, this table gives the offset
     * subtracted from both of that string's keys.
     */
    private val keyOffsets = intArrayOf(
      244, 27, 43, 177, 228, 33, 252, 212, 66, 82,
      251, 131, 24, 234, 20, 120, 4, 255, 72, 237,
      214, 122, 243, 118, 90, 143, 169, 100, 156, 107,
      249, 46, 190, 161, 106, 254, 136, 140, 132, 129,
      229, 98, 58, 165, 67, 94, 233, 1, 30, 211,
      64, 200, 222, 105, 65, 60, 232, 19, 185, 170,
      218, 108, 87, 84, 59, 164, 166, 245, 41, 240,
      2, 191, 23, 209, 42, 206, 31, 224, 176, 139,
      86, 128, 167, 85, 54, 219, 62, 236, 208, 144,
      18, 22, 50, 103, 63, 188, 28, 49, 104, 73,
      17, 10, 12, 205, 55, 160, 198, 133, 102, 146,
      56, 75, 241, 247, 53, 11, 150, 137, 91, 235,
      124, 9, 197, 61, 71, 231, 109, 16, 171, 69,
      37, 248, 225, 89, 230, 223, 163, 6, 153, 134,
      194, 181, 159, 99, 126, 151, 202, 7, 119, 141,
      217, 130, 13, 81, 178, 138, 184, 32, 242, 78,
      92, 15, 74, 250, 40, 145, 47, 114, 125, 83,
      149, 157, 147, 196, 52, 173, 215, 38, 180, 113,
      80, 3, 97, 158, 148, 135, 154, 127, 193, 45,
      0, 239, 227, 79, 35, 246, 174, 195, 186, 77,
      115, 201, 121, 111, 175, 123, 204, 21, 96, 25,
      68, 142, 51, 183, 116, 152, 189, 8, 216, 213,
      39, 182, 70, 14, 5, 110, 26, 36, 112, 29,
      57, 76, 168, 192, 210, 172, 221, 253, 238, 88,
      207, 203, 48, 95, 199, 44, 101, 34, 179, 162,
      93, 220, 117, 155, 187, 226,
    )

    init {
      // Splits two length-prefixed blobs into chunks and unmasks each chunk
      val strings = arrayOfNulls<String>(10)
      var count = 0
      var data = ""
      var length = data.length
      var chunkLength = 4
      var position = -1
      var key = 6
      var secondPart = false
      // Each pass unmasks one chunk, and the char following a chunk gives the next chunk's length.
      // When the first blob runs out, the loop switches once to the second blob with a new key and
      // a new initial length, then stops.
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // The mask cycles through seven constants by char position and is xored with the current
          // key.
          val mask = when (index % 7) {
            0 -> 61
            1 -> 33
            2 -> 101
            3 -> 87
            4 -> 49
            5 -> 25
            else -> 64
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < length) {
          chunkLength = data[position].code
          continue
        }
        if (secondPart) break
        data = ""
        length = data.length
        chunkLength = ')'.code
        position = -1
        key = 53
        secondPart = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(10)
    }

    // Lazily decodes and caches an entry of the encoded string table
    private fun decodeString(id: Int, keyBits: Int, seed: Int): String {
      // The low 16 bits of id, mixed with the seed and the constant, select the slot, which must
      // fall within 0..9 for the array lookups.
      val index = (id xor seed xor 0xffffd5b3.toInt()) and 0xffff
      var value = decodedStrings[index]
      // Each slot is decoded once, and later calls return the cached interned string.
      if (value == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val offset = keyOffsets[chars[0].code and 0xff]
        val mixed = keyBits xor seed
        // The subtraction wraps into 0..255: a low byte of 10 with an offset of 200 gives -190,
        // then 66.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key rotates right by 3 bits within 8 bits and is xored with the char just
            // decoded, so every later key depends on the earlier plaintext. For example, key 1
            // rotates to 32.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        value = String(chars).intern()
        decodedStrings[index] = value
      }
      return value
    }
  }

}
