// Stand-in for the host platform: a simple service container. Services named by the plug-in descriptors
// are created on first request; a concrete class that no descriptor names is created as a light service.
package com.intellij.openapi.components

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.intellij.util.messages.MessageBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import java.lang.reflect.Modifier

interface ComponentManagerEx {
  suspend fun <T : Any> getServiceAsync(serviceClass: Class<T>): T
}

abstract class ComponentManager : Disposable, ComponentManagerEx {
  private val implementations = HashMap<String, String>()
  private val instances = HashMap<Class<*>, Any>()
  val messageBus: MessageBus = MessageBus()
  val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
  @Volatile var isDisposed: Boolean = false
    private set

  fun registerService(serviceInterface: String, implementation: String) { implementations[serviceInterface] = implementation }

  fun <T : Any> registerServiceInstance(serviceInterface: Class<T>, instance: T) = synchronized(instances) { instances[serviceInterface] = instance }

  /** The arguments a service constructor may take from this container, in the order they are tried. */
  protected abstract fun constructorArguments(): List<Any>

  @Suppress("UNCHECKED_CAST")
  open fun <T : Any> getService(serviceClass: Class<T>): T? = synchronized(instances) {
    instances[serviceClass]?.let { return it as T }
    val implName = implementations[serviceClass.name]
    val impl = when {
      implName != null -> Class.forName(implName, true, serviceClass.classLoader)
      // Any concrete class is created as a service here, with or without the Service annotation,
      // while the platform treats only annotated classes as light services.
      serviceClass.isInterface || Modifier.isAbstract(serviceClass.modifiers) -> return null
      else -> serviceClass
    }
    val instance = create(impl)
    instances[serviceClass] = instance
    if (instance is Disposable) Disposer.register(this, instance)
    instance as T
  }

  override suspend fun <T : Any> getServiceAsync(serviceClass: Class<T>): T = getService(serviceClass) ?: error("No service ${serviceClass.name}")

  fun <T : Any> instantiate(impl: Class<T>): T = create(impl) as T

  private fun create(impl: Class<*>): Any {
    impl.kotlin.objectInstance?.let { return it }
    val available = constructorArguments() + coroutineScope
    // Constructors are matched by handing each parameter the first available argument of its type,
    // longest first, rather than by the fixed constructor signatures the platform supports.
    for (ctor in impl.declaredConstructors.sortedByDescending { it.parameterCount }) {
      val args = ctor.parameterTypes.map { type -> available.firstOrNull { type.isInstance(it) } ?: break }
      if (args.size == ctor.parameterCount) {
        ctor.isAccessible = true
        return ctor.newInstance(*args.toTypedArray())
      }
    }
    error("No usable constructor in ${impl.name}")
  }

  override fun dispose() {
    isDisposed = true
    coroutineScope.cancel()
  }
}

inline fun <reified T : Any> ComponentManager.service(): T =
  getService(T::class.java) ?: error("No service ${T::class.java.name}")

inline fun <reified T : Any> ComponentManager.serviceOrNull(): T? = getService(T::class.java)

inline fun <reified T : Any> service(): T = com.intellij.openapi.application.ApplicationManager.getApplication().service()

inline fun <reified T : Any> serviceOrNull(): T? = com.intellij.openapi.application.ApplicationManager.getApplication().serviceOrNull()
