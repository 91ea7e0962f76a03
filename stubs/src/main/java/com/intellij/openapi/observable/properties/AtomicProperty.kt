// Stand-in for the host platform: a thread-safe value that tells listeners after it changes.
package com.intellij.openapi.observable.properties

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

open class AtomicProperty<T>(initial: T) {
  private val value = AtomicReference(initial)
  private val listeners = CopyOnWriteArrayList<(T) -> Unit>()

  fun get(): T = value.get()
  fun set(newValue: T) { if (value.getAndSet(newValue) != newValue) listeners.forEach { it(newValue) } }
  fun afterChange(listener: (T) -> Unit) { listeners.add(listener) }
}
