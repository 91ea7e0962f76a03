// Stand-in for the host platform: drag and drop of a client's project-view pane.
package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.dnd.DnDNativeTarget
import com.intellij.ide.dnd.DnDSource
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import javax.swing.tree.TreePath

abstract class DnDClientSource(@Suppress("UNUSED_PARAMETER") pane: AbstractProjectViewPane) : DnDSource {
  abstract fun getName(bean: DnDDragStartBean): String?
}

/** Finds the source and the target row of a drop and hands them to [execute], with the order and action of the drop. */
abstract class DnDClientTarget<S : Any, T : Any>(private val pane: AbstractProjectViewPane) : DnDNativeTarget {
  abstract fun getSource(obj: Any): S?
  abstract fun getTarget(path: TreePath): T?
  abstract fun getTargetOrderType(target: T): RdDndTargetType
  abstract fun execute(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType)

  private fun find(event: DnDEvent): Triple<S, T, TreePath>? {
    val source = event.attachedObject?.let { getSource(it) } ?: return null
    val point = event.point ?: return null
    val path = pane.tree?.getClosestPathForLocation(point.x, point.y) ?: return null
    val target = getTarget(path) ?: return null
    return Triple(source, target, path)
  }

  override fun update(event: DnDEvent): Boolean = find(event) != null

  override fun drop(event: DnDEvent) {
    val (source, target, path) = find(event) ?: return
    val orderType = when (getTargetOrderType(target)) {
      RdDndTargetType.Default -> RdDndOrderType.None
      RdDndTargetType.Ordered -> pane.tree.getPathBounds(path)?.let { if (event.point!!.y < it.centerY) RdDndOrderType.Before else RdDndOrderType.After } ?: RdDndOrderType.None
    }
    execute(source, target, orderType, if (event.action == DnDAction.MOVE) RdDndActionType.Move else RdDndActionType.Copy)
  }
}
