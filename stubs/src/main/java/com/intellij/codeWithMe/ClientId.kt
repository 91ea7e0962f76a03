// Stand-in for the host platform: the id of a connected client; `current` is the client the calling code runs for.
package com.intellij.codeWithMe

import kotlinx.coroutines.asContextElement

data class ClientId(val value: String) {
  companion object {
    @JvmStatic val localId: ClientId = ClientId("Host")
    internal val currentId = ThreadLocal.withInitial { localId }
    @JvmStatic val current: ClientId get() = currentId.get()
    @JvmStatic val currentOrNull: ClientId? get() = currentId.get()

    /** A context element that keeps the current client in coroutines. */
    @JvmStatic fun coroutineContext(): kotlin.coroutines.CoroutineContext = current.asContextElement()

    @JvmStatic fun <T> withExplicitClientId(id: ClientId, action: () -> T): T = withClientId(id, action)

    @JvmStatic fun <T> withClientId(id: ClientId, action: () -> T): T {
      val old = currentId.get()
      currentId.set(id)
      try { return action() } finally { currentId.set(old) }
    }
  }
}

/** A coroutine context element that makes this client current while the coroutine runs. */
fun ClientId.asContextElement(): kotlin.coroutines.CoroutineContext = ClientId.currentId.asContextElement(this)
