// Stand-in for the host platform: visiting tree paths, and a tree model that answers visits.
package com.intellij.ui.tree

import com.intellij.openapi.Disposable
import org.jetbrains.concurrency.Promise
import javax.swing.event.TreeSelectionEvent
import javax.swing.event.TreeSelectionListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

fun interface TreeVisitor {
  fun visit(path: TreePath): Action

  enum class Action { INTERRUPT, CONTINUE, SKIP_CHILDREN, SKIP_SIBLINGS }
}

/** Wraps a model; [accept] walks its paths depth-first with the visitor and gives the path it stopped at, or null. */
class AsyncTreeModel(private val model: TreeModel, @Suppress("UNUSED_PARAMETER") showLoadingNode: Boolean, @Suppress("UNUSED_PARAMETER") parent: Disposable) : TreeModel by model {
  fun accept(visitor: TreeVisitor, @Suppress("UNUSED_PARAMETER") allowLoading: Boolean): Promise<TreePath?> {
    val root = model.root ?: return Promise<TreePath?>().also { it.setResult(null) }
    return Promise<TreePath?>().also { it.setResult(walk(TreePath(root), visitor)) }
  }

  private class Stop(val path: TreePath) : RuntimeException(null, null, false, false)

  private fun walk(start: TreePath, visitor: TreeVisitor): TreePath? {
    fun visit(path: TreePath): Boolean { // false: skip the siblings
      when (visitor.visit(path)) {
        TreeVisitor.Action.INTERRUPT -> throw Stop(path)
        TreeVisitor.Action.SKIP_SIBLINGS -> return false
        TreeVisitor.Action.SKIP_CHILDREN -> return true
        TreeVisitor.Action.CONTINUE -> {
          val node = path.lastPathComponent
          for (i in 0 until model.getChildCount(node)) if (!visit(path.pathByAddingChild(model.getChild(node, i)))) break
          return true
        }
      }
    }
    return try { visit(start); null } catch (s: Stop) { s.path }
  }
}

/** Keeps a selection when its nodes are replaced by equal ones. */
class RestoreSelectionListener : TreeSelectionListener {
  override fun valueChanged(e: TreeSelectionEvent) {}
}
