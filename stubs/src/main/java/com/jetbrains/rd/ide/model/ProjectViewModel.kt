// Stand-in for the host platform (generated rd model): a project-view pane the backend shows on the client, its nodes and drag-and-drop kinds.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.ViewableMap

enum class RdDndActionType { Copy, Move }
enum class RdDndOrderType { None, Before, After }
enum class RdDndTargetType { Default, Ordered }


/** A node of the backend's tree; the root nodes have no parent. */
class RdProjectViewNodeDescriptor(val id: Int, val parentId: Int?, val name: String, val path: String?, val isLeaf: Boolean,
                                  val dndTargetType: RdDndTargetType = RdDndTargetType.Default)

class RdProjectViewPaneModel(val id: String, val name: String, val weight: Int, val icon: IconModel?, val popupActionGroup: String, val dndEnabled: Boolean) {
  val nodes = ViewableMap<Int, RdProjectViewNodeDescriptor>()
  /** Runs a drag-and-drop action on the backend. */
  val runDndAction = RdCall<com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction, Unit>()
}
