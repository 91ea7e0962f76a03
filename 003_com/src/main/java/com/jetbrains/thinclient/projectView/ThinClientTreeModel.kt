/*
 * Serves a backend project-view pane to a JTree. The children of each node are found by filtering
 * the backend model's nodes by parent id and are then cached. Wrapper nodes are reused by id, so
 * tree paths stay equal between reads. invalidate drops both caches. refresh drops one parent's
 * children on a structural change and notifies listeners either way. Both caches are guarded by
 * the model's own lock.
 */
package com.jetbrains.thinclient.projectView

import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import javax.swing.SwingUtilities
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath
import java.util.concurrent.CopyOnWriteArrayList

/** The backend pane's nodes as a Swing tree model: children by parent id, under a root standing for the pane. */
class ThinClientTreeModel(private val binding: ThinClientProjectViewPaneBinding) : TreeModel {
  private val listeners = CopyOnWriteArrayList<TreeModelListener>()
  private val root = ThinClientProjectViewNode(binding, null)
  private val nodes = HashMap<Int, ThinClientProjectViewNode>()
  private val children = HashMap<Int?, List<ThinClientProjectViewNode>>()

  private fun childrenOf(parent: Any?): List<ThinClientProjectViewNode> {
    // Anything that is not a node, and any node without an id, maps to the null parent id.
    val parentId = (parent as? ThinClientProjectViewNode)?.id
    return synchronized(this) {
      children.getOrPut(parentId) {
        // Sorted by id, so the order stays stable: children 7, 2 and 5 are listed as 2, 5, 7. Only
        // the first read of a parent scans all nodes.
        binding.model.nodes.values.filter { it.parentId == parentId }.sortedBy { it.id }
          .map { d -> nodes.getOrPut(d.id) { ThinClientProjectViewNode(binding, d) } }
      }
    }
  }

  override fun getRoot(): Any = root
  override fun getChild(parent: Any?, index: Int): Any = childrenOf(parent)[index]
  override fun getChildCount(parent: Any?): Int = childrenOf(parent).size
  /**
   * Anything that is not a node, and any node without a descriptor, counts as a non-leaf.
   */
  override fun isLeaf(node: Any?): Boolean = (node as? ThinClientProjectViewNode)?.descriptor?.isLeaf ?: false
  override fun getIndexOfChild(parent: Any?, child: Any?): Int = childrenOf(parent).indexOf(child)
  override fun valueForPathChanged(path: TreePath?, newValue: Any?) {}
  override fun addTreeModelListener(l: TreeModelListener) { listeners += l }
  override fun removeTreeModelListener(l: TreeModelListener) { listeners -= l }

  /** Forgets the nodes read so far; the tree reads them again from the backend model. */
  fun invalidate() {
    synchronized(this) { nodes.clear(); children.clear() }
    // Listeners are notified outside the lock, with the root's path, so the whole tree is read
    // again.
    listeners.forEach { it.treeStructureChanged(TreeModelEvent(this, TreePath(root))) }
  }

  /** Tells the tree that the nodes at [paths] changed (their subtrees too, with [structure]). */
  fun refresh(paths: List<TreePath>, structure: Boolean) {
    for (path in paths) {
      // Only that parent's list of children is dropped; the wrappers already made stay in nodes
      // and are reused.
      if (structure) synchronized(this) { children.remove((path.lastPathComponent as? ThinClientProjectViewNode)?.id) }
      val event = TreeModelEvent(this, path)
      listeners.forEach { if (structure) it.treeStructureChanged(event) else it.treeNodesChanged(event) }
    }
  }

  /**
   * Runs the task at once on the Swing event thread, and otherwise queues it there.
   */
  fun runOrInvokeLater(task: () -> Unit) = if (SwingUtilities.isEventDispatchThread()) task() else SwingUtilities.invokeLater(task)
}
