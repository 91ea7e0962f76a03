// Stand-in for the host platform: whether the project is indexing (dumb), and what may run meanwhile.
package com.intellij.openapi.project

import com.intellij.openapi.components.service

/** Marks what may run while the project is dumb. */
interface DumbAware

class DumbService(@Suppress("UNUSED_PARAMETER") project: Project) {
  @Volatile var isDumb: Boolean = false

  fun isUsableInCurrentContext(o: Any?): Boolean = !isDumb || o is DumbAware

  companion object {
    @JvmStatic fun getInstance(project: Project): DumbService = project.service()
  }
}
