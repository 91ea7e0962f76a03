// Stand-in for the host platform: the outcome of an asynchronous request.
package com.intellij.openapi.util

class ActionCallback(@Volatile var isDone: Boolean = false) {
  fun setDone() { isDone = true }

  companion object {
    @JvmField val DONE = ActionCallback(true)
  }
}
