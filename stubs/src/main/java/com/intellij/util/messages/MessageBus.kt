// Stand-in for the host platform: a message bus that delivers each published call to every subscriber.
package com.intellij.util.messages

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/**
 * syncPublisher calls every handler subscribed under any topic with the same listener interface;
 * the platform delivers only to subscribers of that very topic.
 */
class MessageBus {
  private val subscribers = CopyOnWriteArrayList<Pair<Topic<*>, Any>>()

  fun connect(): MessageBusConnection = MessageBusConnection(this)
  fun connect(parent: Disposable): MessageBusConnection = connect().also { Disposer.register(parent, it) }

  internal fun add(topic: Topic<*>, handler: Any) = subscribers.add(topic to handler)
  internal fun removeAll(handlers: Collection<Any>) = subscribers.removeIf { it.second in handlers }

  @Suppress("UNCHECKED_CAST")
  fun <L : Any> syncPublisher(topic: Topic<L>): L =
    Proxy.newProxyInstance(topic.listenerClass.classLoader, arrayOf(topic.listenerClass)) { proxy, method, args ->
      if (method.declaringClass == Any::class.java) return@newProxyInstance method.invoke(this, *(args ?: emptyArray()))
      for ((t, handler) in subscribers) if (t.listenerClass == topic.listenerClass) method.invoke(handler, *(args ?: emptyArray()))
      null
    } as L
}

class MessageBusConnection internal constructor(private val bus: MessageBus) : Disposable {
  private val handlers = ArrayList<Any>()

  fun <L : Any> subscribe(topic: Topic<L>, handler: L) {
    handlers.add(handler)
    bus.add(topic, handler)
  }

  fun disconnect() = dispose()
  override fun dispose() { bus.removeAll(handlers); handlers.clear() }
}
