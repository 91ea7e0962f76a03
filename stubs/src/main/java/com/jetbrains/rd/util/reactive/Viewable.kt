// Stand-in for the host platform (rd): optional properties, signals and observable lists.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import java.util.concurrent.CopyOnWriteArrayList

/** A value that may be absent. */
sealed class Maybe<out T> {
  object None : Maybe<Nothing>()
  class Just<out T>(val value: T) : Maybe<T>()

  val asNullable: T? get() = (this as? Just<T>)?.value
}

interface ISource<T> {
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}

interface ISignal<T> : ISource<T> {
  fun fire(value: T)
}

/** A stream of values: each one fired reaches the handlers advised at that time. */
open class Signal<T> : ISignal<T> {
  private val handlers = CopyOnWriteArrayList<(T) -> Unit>()

  override fun fire(value: T) = handlers.forEach { it(value) }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    handlers.add(handler)
    lifetime.onTermination { handlers.remove(handler) }
  }
}

fun ISignal<Unit>.fire() = fire(Unit)

interface IOptPropertyView<T : Any> : ISource<T> {
  val valueOrNull: T?
  val hasValue: Boolean get() = valueOrNull != null
}


interface IOptProperty<T : Any> : IOptPropertyView<T> {
  fun set(newValue: T)
}

/** A property that has no value until one is set; advising tells the value, if any, then each change. */
open class OptProperty<T : Any>(initial: T? = null) : IOptProperty<T> {
  private val handlers = CopyOnWriteArrayList<(T) -> Unit>()
  @Volatile override var valueOrNull: T? = initial
    protected set

  override fun set(newValue: T) {
    if (valueOrNull == newValue) return
    valueOrNull = newValue
    handlers.forEach { it(newValue) }
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    handlers.add(handler)
    lifetime.onTermination { handlers.remove(handler) }
    valueOrNull?.let(handler)
  }
}

/** Tells [handler] the previous value (none on the first call) with each new one. */
fun <T> IPropertyView<T>.adviseWithPrev(lifetime: Lifetime, handler: (prev: Maybe<T>, cur: T) -> Unit) {
  var prev: Maybe<T> = Maybe.None
  advise(lifetime) { cur ->
    handler(prev, cur)
    prev = Maybe.Just(cur)
  }
}

/** Copies each value of this property into [target] while [lifetime] lasts. */
fun <T> IPropertyView<T>.flowInto(lifetime: Lifetime, target: IProperty<T>) = advise(lifetime) { target.set(it) }

/** Runs [action] each time the value turns true, with a lifetime that ends when it turns false again. */
fun IPropertyView<Boolean>.whenTrue(lifetime: Lifetime, action: (Lifetime) -> Unit) {
  var current: LifetimeDefinition? = null
  advise(lifetime) { value ->
    if (value) {
      if (current == null) current = lifetime.createNested().also { action(it) }
    }
    else {
      current?.terminate()
      current = null
    }
  }
}

/** A list that tells its subscribers of each element added or removed. */
open class ViewableList<T> : AbstractMutableList<T>() {
  sealed class Event<T>(val index: Int) {
    class Add<T>(index: Int, val newValue: T) : Event<T>(index)
    class Remove<T>(index: Int, val oldValue: T) : Event<T>(index)
  }

  private val items = ArrayList<T>()
  private val handlers = CopyOnWriteArrayList<(Event<T>) -> Unit>()

  override val size: Int get() = items.size
  override fun get(index: Int): T = items[index]

  override fun add(index: Int, element: T) {
    items.add(index, element)
    fire(Event.Add(index, element))
  }

  override fun removeAt(index: Int): T = items.removeAt(index).also { fire(Event.Remove(index, it)) }

  override fun set(index: Int, element: T): T {
    val old = items.set(index, element)
    fire(Event.Remove(index, old))
    fire(Event.Add(index, element))
    return old
  }

  private fun fire(event: Event<T>) = handlers.forEach { it(event) }

  /** Tells [handler] the elements already there as additions, then each change. */
  fun advise(lifetime: Lifetime, handler: (Event<T>) -> Unit) {
    if (!lifetime.isAlive) return
    handlers.add(handler)
    lifetime.onTermination { handlers.remove(handler) }
    items.toList().forEachIndexed { i, item -> handler(Event.Add(i, item)) }
  }

  /** Tells [handler] each element with a lifetime that ends when the element is removed. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Int, T) -> Unit) {
    val lifetimes = ArrayList<LifetimeDefinition>()
    advise(lifetime) { event ->
      when (event) {
        is Event.Add -> lifetime.createNested().also { lifetimes.add(event.index, it); handler(it, event.index, event.newValue) }
        is Event.Remove -> lifetimes.removeAt(event.index).terminate()
      }
    }
  }
}

/** Runs [handler] for each non-null value, with a lifetime that ends when the value changes. */
fun <T : Any> IPropertyView<T?>.viewNotNull(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
  var current: LifetimeDefinition? = null
  advise(lifetime) { value ->
    current?.terminate()
    current = value?.let { v -> lifetime.createNested().also { handler(it, v) } }
  }
}
fun <T : Any> IOptPropertyView<T>.valueOrDefault(default: T): T = valueOrNull ?: default
