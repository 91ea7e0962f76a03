/*
 * Turns drops onto the thin-client project view tree into drag-and-drop actions for the backend.
 * getSource accepts either an object that is already a ThinClientDndAttachedObject or a native
 * drop that offers a Java file list, and getTarget takes the node at the end of the tree path.
 * execute then builds one of two actions from the source kind, tree items by id or local files as
 * remote addresses, and hands it with the pane to scheduleRunDndActionOnBackend.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException

import javax.swing.tree.TreePath

class ThinClientDnDTarget(private val pane: ThinClientProjectViewPane) : DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(pane) {
  override fun getSource(obj: Any): ThinClientDndAttachedObject? = extractSupportedSourceOrNull(obj)

  override fun getTarget(path: TreePath): ThinClientProjectViewNode? =
    path.lastPathComponent as? ThinClientProjectViewNode

  /**
   * A node with no descriptor, or a descriptor with no target type, falls back to Default.
   */
  override fun getTargetOrderType(target: ThinClientProjectViewNode): RdDndTargetType =
    target.descriptor?.dndTargetType ?: RdDndTargetType.Default

  override fun execute(source: ThinClientDndAttachedObject, target: ThinClientProjectViewNode, orderType: RdDndOrderType, actionType: RdDndActionType) {
    // A target node without an id cannot be named in a backend action, so the drop is dropped
    // silently.
    val targetId = target.id ?: return
    when (source) {
      is ThinClientDndAttachedObject.ProjectViewItems -> {
        // Dragged tree items are identified only by their ids, so no file data is involved here.
        val action = DndItemsInsideSelf(source.ids, targetId, actionType, orderType)
        scheduleRunDndActionOnBackend(action, pane)
      }
      is ThinClientDndAttachedObject.LocalFiles -> {
        val flavor = DataFlavor.javaFileListFlavor
        val transferable = source.filesTransferable
        // Files that can't be read from the transferable are treated as no files at all
        val files = if (transferable != null && transferable.isDataFlavorSupported(flavor)) {
          try {
            transferable.getTransferData(flavor) as? List<*>
          }
          catch (e: UnsupportedFlavorException) {
            null
          }
          catch (e: IOException) {
            null
          }
        }
        else {
          null
        }
        if (files == null) return
        // Each local file's absolute path is converted into a remote file address the backend can
        // resolve.
        val addresses = files.map { (it as File).absolutePath.toRemoteFileAddress() }
        // An empty file list sends no action.
        if (addresses.isEmpty()) return
        val action = DndFileFromClientFsToBackend(addresses, targetId, actionType, orderType)
        scheduleRunDndActionOnBackend(action, pane)
      }
      else -> {}
    }
  }

  private fun extractSupportedSourceOrNull(obj: Any): ThinClientDndAttachedObject? =
    when {
      obj is ThinClientDndAttachedObject -> obj
      // Native drops are accepted only when they carry a list of local files
      obj is DnDNativeTarget.EventInfo && isFileFromLocalFileSystem(obj) -> ThinClientDndAttachedObject.LocalFiles(obj.transferable)
      else -> null
    }

  /**
   * Only the flavor is checked here; the list itself is read later in execute, where a read
   * failure ends in no action.
   */
  private fun isFileFromLocalFileSystem(eventInfo: DnDNativeTarget.EventInfo): Boolean =
    eventInfo.transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
}
