package com.intellij.platform.split.connection.M

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.net.URI

/** The client's link state (the names v, N, M and p are the callers'): the host it links to, the scope of its
 *  session work, whether it keeps reconnecting, and whether the current link was opened before. */
class v private constructor() {
  @Volatile var uri: URI? = null
    private set
  @Volatile var reconnecting: Boolean = false
    private set
  @Volatile var linked: Boolean = false
    private set
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  fun M(uri: URI) {
    this.uri = uri
    linked = true
  }

  fun M(): CoroutineScope = scope

  fun p(reconnecting: Boolean) {
    this.reconnecting = reconnecting
  }

  fun M(linked: Boolean) {
    this.linked = linked
  }

  companion object N {
    private val instance = v()
    fun M(): v = instance
  }
}
