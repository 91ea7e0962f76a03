// Stand-in for the host platform: sections of a thread where cancellation is not checked.
package com.intellij.openapi.progress

import com.intellij.openapi.application.AccessToken

object Cancellation {
  private val depth = ThreadLocal.withInitial { 0 }

  @JvmStatic fun isInNonCancelableSection(): Boolean = depth.get() > 0

  @JvmStatic fun withNonCancelableSection(): AccessToken {
    depth.set(depth.get() + 1)
    return object : AccessToken() { override fun finish() = depth.set(depth.get() - 1) }
  }
}
