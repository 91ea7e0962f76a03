/*
 * Copies, cuts and pastes backend project-view nodes by id. Copy and cut clear both id sets and
 * then record the selection's ids into one of them. Paste sends those ids to the backend as one
 * drop action into the selected node. A pending cut takes precedence at paste time and is cleared
 * afterwards, while copied ids remain and can be pasted again.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.DeleteProvider
import com.intellij.ide.PasteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

/**
 * Copy, cut and paste of backend project-view nodes: copied or cut node ids are kept here ([cutMarker] holds the cut
 * ones) and pasted into the selected node by the backend, as a drop inside the pane. The backend takes no delete.
 */
object ThinClientCopyPasteProvider : CopyProvider, CutProvider, PasteProvider, DeleteProvider {
  val cutMarker = LinkedHashSet<Int>()
  private val copied = LinkedHashSet<Int>()

  /**
   * Keeps only thin-client nodes of the selection, and gives an empty list when nothing is
   * selected.
   */
  private fun selected(dataContext: DataContext): List<ThinClientProjectViewNode> =
    dataContext.getData(PlatformCoreDataKeys.SELECTED_ITEMS)?.filterIsInstance<ThinClientProjectViewNode>().orEmpty()

  /**
   * Nodes without an id are dropped, and clearing the cut set makes the next paste a copy.
   */
  override fun performCopy(dataContext: DataContext) { cutMarker.clear(); copied.clear(); selected(dataContext).mapNotNullTo(copied) { it.id } }
  override fun isCopyEnabled(dataContext: DataContext) = selected(dataContext).any { it.id != null }
  override fun performCut(dataContext: DataContext) { copied.clear(); cutMarker.clear(); selected(dataContext).mapNotNullTo(cutMarker) { it.id } }
  override fun isCutEnabled(dataContext: DataContext) = isCopyEnabled(dataContext)

  override fun performPaste(dataContext: DataContext) {
    val target = dataContext.getData(PlatformCoreDataKeys.SELECTED_ITEM) as? ThinClientProjectViewNode ?: return
    val targetId = target.id ?: return
    // Example: after cutting nodes 3 and 5, a paste onto node 9 moves [3, 5] into 9 and clears the
    // cut; after copying them, it copies and keeps the ids.
    val move = cutMarker.isNotEmpty()
    val ids = (if (move) cutMarker else copied).toList()
    if (ids.isEmpty()) return
    target.binding.model.runDndAction.start(DndItemsInsideSelf(ids, targetId, if (move) RdDndActionType.Move else RdDndActionType.Copy, RdDndOrderType.None))
    cutMarker.clear()
  }

  /**
   * Needs both pending ids and a thin-client node as the single selected item, the same target
   * performPaste uses.
   */
  override fun isPasteEnabled(dataContext: DataContext) =
    (cutMarker.isNotEmpty() || copied.isNotEmpty()) && dataContext.getData(PlatformCoreDataKeys.SELECTED_ITEM) is ThinClientProjectViewNode

  override fun deleteElement(dataContext: DataContext) {}
  override fun canDeleteElement(dataContext: DataContext) = false
}
