// Stand-in for the host platform (rd): observable maps and sets whose views get a lifetime per entry.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import java.util.concurrent.CopyOnWriteArrayList

/** A map that tells its views of each entry added; the entry's lifetime ends when it is removed or replaced. */
open class ViewableMap<K : Any, V : Any> : AbstractMutableMap<K, V>() {
  private val map = LinkedHashMap<K, V>()
  private val views = CopyOnWriteArrayList<Pair<Lifetime, (Lifetime, K, V) -> Unit>>()
  private val entryLifetimes = HashMap<Pair<Any, K>, LifetimeDefinition>()

  override val entries: MutableSet<MutableMap.MutableEntry<K, V>> get() = map.entries

  override fun put(key: K, value: V): V? {
    val old = map.put(key, value)
    if (old == value) return old
    if (old != null) endEntry(key)
    views.forEach { (lifetime, handler) -> startEntry(lifetime, handler, key, value) }
    return old
  }

  override fun remove(key: K): V? = map.remove(key)?.also { endEntry(key) }

  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) {
    if (!lifetime.isAlive) return
    views.add(lifetime to handler)
    lifetime.onTermination { views.removeIf { it.second === handler } }
    map.toList().forEach { (k, v) -> startEntry(lifetime, handler, k, v) }
  }

  private fun startEntry(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit, key: K, value: V) {
    val entryLifetime = lifetime.createNested()
    entryLifetimes[handler to key] = entryLifetime
    handler(entryLifetime, key, value)
  }

  private fun endEntry(key: K) = entryLifetimes.keys.filter { it.second == key }.forEach { entryLifetimes.remove(it)?.terminate() }
}

/** Runs [action] each time the value turns false. */
fun IPropertyView<Boolean>.whenFalse(lifetime: Lifetime, action: (Lifetime) -> Unit) = map { !it }.whenTrue(lifetime, action)
