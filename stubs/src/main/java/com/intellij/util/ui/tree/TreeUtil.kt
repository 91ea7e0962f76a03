// Stand-in for the host platform: tree helpers.
package com.intellij.util.ui.tree

import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.TreeVisitor
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import javax.swing.JTree
import javax.swing.tree.TreePath

object TreeUtil {
  /** Home/End and expand/collapse keys; Swing's tree already has them. */
  @JvmStatic fun installActions(@Suppress("UNUSED_PARAMETER") tree: JTree) {}

  /** Finds the path the visitor stops at and expands its parent so it shows. */
  @Suppress("UNCHECKED_CAST")
  @JvmStatic fun promiseMakeVisible(tree: JTree, visitor: TreeVisitor): Promise<TreePath> {
    val model = tree.model as? AsyncTreeModel ?: return Promises.rejectedPromise("not an async tree model")
    return model.accept(visitor, true).onSuccess { path -> path?.parentPath?.let { tree.expandPath(it) } } as Promise<TreePath>
  }

  @JvmStatic fun selectPath(tree: JTree, path: TreePath) {
    tree.selectionPath = path
    tree.scrollPathToVisible(path)
  }
}
