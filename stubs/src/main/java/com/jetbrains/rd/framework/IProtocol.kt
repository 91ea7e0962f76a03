// Stand-in for the host platform (rd): a protocol between host and client, holding the extension models both sides bind.
package com.jetbrains.rd.framework

import kotlin.reflect.KClass

interface IProtocol {
  val name: String
  val lifetime: com.jetbrains.rd.util.lifetime.Lifetime
  fun <T : Any> getOrCreateExtension(kind: KClass<T>, create: () -> T): T
}

class Protocol(override val name: String, override val lifetime: com.jetbrains.rd.util.lifetime.Lifetime = com.jetbrains.rd.util.lifetime.Lifetime.Eternal) : IProtocol {
  private val extensions = java.util.concurrent.ConcurrentHashMap<KClass<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> getOrCreateExtension(kind: KClass<T>, create: () -> T): T = extensions.computeIfAbsent(kind) { create() } as T
}
