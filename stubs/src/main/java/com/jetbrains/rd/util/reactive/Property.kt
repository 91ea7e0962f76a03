// Stand-in for the host platform (rd): observable properties and signals.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import java.util.concurrent.CopyOnWriteArrayList

interface IScheduler {
  fun queue(action: () -> Unit)
  val isActive: Boolean get() = true
}

interface IPropertyView<T> {
  val value: T
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)

  /** The values this property takes from now on (not the current one). */
  val change: ISource<T>
    get() = object : ISource<T> {
      override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
        var initial = true
        this@IPropertyView.advise(lifetime) { if (initial) initial = false else handler(it) }
      }
    }
}

interface IProperty<T> : IPropertyView<T> {
  override var value: T
  fun set(newValue: T) { value = newValue }
}

open class Property<T>(initial: T) : IProperty<T> {
  private val handlers = CopyOnWriteArrayList<(T) -> Unit>()
  @Volatile private var current: T = initial

  override var value: T
    get() = current
    set(newValue) {
      if (current == newValue) return
      current = newValue
      handlers.forEach { it(newValue) }
    }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    handlers.add(handler)
    lifetime.onTermination { handlers.remove(handler) }
    handler(current)
  }
}

fun <T : Any> IPropertyView<T?>.valueOrDefault(default: T): T = value ?: default

/** A view whose value is [transform] of this one's, notifying whenever this one does. */
fun <T, R> IPropertyView<T>.map(transform: (T) -> R): IPropertyView<R> = object : IPropertyView<R> {
  override val value: R get() = transform(this@map.value)
  override fun advise(lifetime: Lifetime, handler: (R) -> Unit) = this@map.advise(lifetime) { handler(transform(it)) }
}
