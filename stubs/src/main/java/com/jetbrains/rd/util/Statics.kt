// Stand-in for the host platform (rd): logger factories and per-type static instances with a stack of overrides.
package com.jetbrains.rd.util

import kotlin.reflect.KClass

interface ILoggerFactory {
  fun getLogger(category: String): com.intellij.openapi.diagnostic.Logger
}

class Statics<T : Any> private constructor() {
  private val stack = java.util.concurrent.CopyOnWriteArrayList<T>()

  /** The instance pushed last, if any. */
  val value: T? get() = stack.lastOrNull()

  fun push(instance: T) { stack.add(instance) }

  companion object {
    private val all = java.util.concurrent.ConcurrentHashMap<KClass<*>, Statics<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> of(kind: KClass<T>): Statics<T> = all.computeIfAbsent(kind) { Statics<T>() } as Statics<T>
  }
}
