/*
 * Suspends while the binding expands the project view to one file id, returning the binding's Int.
 */
package com.jetbrains.rdserver.projectView

import com.jetbrains.rd.ide.model.RdFileId

private class ExpandByFileIdTask(private val binding: BackendProjectViewPaneBinding, private val path: RdFileId) {

  suspend fun run(): Int {
    return binding.expandByIdSuspending(path)
  }
}
