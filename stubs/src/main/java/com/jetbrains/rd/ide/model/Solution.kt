// Stand-in for the host platform (generated rd model): the root model of a project's protocol, holding extension models.
package com.jetbrains.rd.ide.model

import kotlin.reflect.KClass

class Solution {
  /** Set once a client was connected to this solution. */
  @Volatile var isClientConnected: Boolean = false
    private set

  fun connectClient() { isClientConnected = true }

  private val extensions = java.util.concurrent.ConcurrentHashMap<KClass<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  fun <T : Any> getOrCreateExtension(kind: KClass<T>, create: () -> T): T = extensions.computeIfAbsent(kind) { create() } as T
}
