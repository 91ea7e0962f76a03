package com.intellij.cwm.plugin.join

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.delay

/** A project's current join link and the session it opens. */
class BackendJoinLinkManager {
  @Volatile var currentSessionId: String? = null
  @Volatile var joinLinkData: Any? = null

  companion object {
    fun getInstance(project: Project): BackendJoinLinkManager = project.service()
  }
}

/** Runs [action] up to [attempts] times, waiting 1 s, then [factor] times longer after each failure; the last failure is thrown. */
suspend fun <T> withExponentialRetry(factor: Double, attempts: Int, action: suspend () -> T): T {
  var delayMillis = 1000.0
  repeat(attempts - 1) {
    try { return action() } catch (e: Exception) { if (e is kotlinx.coroutines.CancellationException) throw e }
    delay(delayMillis.toLong())
    delayMillis *= factor
  }
  return action()
}
