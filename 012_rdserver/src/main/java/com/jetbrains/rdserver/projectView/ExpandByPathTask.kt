/*
 * Expands by a path string through the binding, suspending and returning its Int.
 */
package com.jetbrains.rdserver.projectView

private class ExpandByPathTask(private val binding: BackendProjectViewPaneBinding, private val path: String) {

  suspend fun run(): Int {
    return binding.expandByPathSuspending(path)
  }
}
