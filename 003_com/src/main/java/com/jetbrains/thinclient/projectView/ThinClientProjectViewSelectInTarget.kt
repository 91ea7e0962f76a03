/*
 * Selects a local file in a backend project-view pane by matching the file's path against the
 * paths of the backend nodes.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import javax.swing.tree.TreePath

/** Selects a file in the pane: the backend node with the file's path. */
class ThinClientProjectViewSelectInTarget(private val pane: ThinClientProjectViewPane) {
  fun selectIn(@Suppress("UNUSED_PARAMETER") project: Project, file: VirtualFile, requestFocus: Boolean): Promise<TreePath> {
    // Scans every backend node for an exact path match and takes the first; when there is none,
    // the rejected promise lets callers see the failure.
    val node = pane.binding.model.nodes.values.firstOrNull { it.path == file.path } ?: return Promises.rejectedPromise("not in the pane: ${file.path}")
    return pane.select(node.id, requestFocus)
  }
}
