// Stand-in for the host platform: the outcome of an asynchronous request.
package com.intellij.openapi.util

class ActionCallback(@Volatile var isDone: Boolean = false) {
  @Volatile var isRejected: Boolean = false
    private set
  fun setDone() { isDone = true }
  fun setRejected() { isRejected = true }

  companion object {
    @JvmField val DONE = ActionCallback(true)
    @JvmField val REJECTED = ActionCallback().also { it.setRejected() }
  }
}
