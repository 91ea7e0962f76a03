// Stand-in for the host platform: a lifetime that ends once and then runs its termination actions, last added first.
package com.jetbrains.rd.util.lifetime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

open class Lifetime internal constructor() {
  private val actions = ArrayList<() -> Unit>()
  @Volatile var isTerminated: Boolean = false
    private set

  fun onTermination(action: () -> Unit) {
    val runNow = synchronized(actions) { if (isTerminated) true else { actions.add(action); false } }
    if (runNow) action()
  }

  /** Adds [action] unless this lifetime has already ended; true when added. */
  fun onTerminationIfAlive(action: () -> Unit): Boolean =
    synchronized(actions) { if (isTerminated) false else { actions.add(action); true } }

  /** Runs [opening] and, when this lifetime ends, [closing]; neither when it has already ended. */
  fun bracketIfAlive(opening: () -> Unit, closing: () -> Unit) {
    synchronized(actions) { if (isTerminated) return; opening(); actions.add(closing) }
  }

  /** Runs [opening] and, when this lifetime ends, [closing]; throws when it has already ended. */
  fun <T> bracketOrThrow(opening: () -> T, closing: () -> Unit): T {
    synchronized(actions) {
      if (isTerminated) throw java.util.concurrent.CancellationException("lifetime ended")
      return opening().also { actions.add(closing) }
    }
  }

  fun createNested(): LifetimeDefinition = LifetimeDefinition().also { nested ->
    if (this !== Eternal) onTermination { nested.terminate() }
  }

  /** A coroutine scope cancelled when this lifetime ends. */
  val coroutineScope: CoroutineScope by lazy {
    CoroutineScope(SupervisorJob() + Dispatchers.Default).also { scope -> onTermination { scope.cancel() } }
  }

  fun launch(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    coroutineScope.launch(context, block = block)

  protected fun doTerminate() {
    val toRun = synchronized(actions) {
      if (isTerminated) return
      isTerminated = true
      actions.reversed().also { actions.clear() }
    }
    toRun.forEach { it() }
  }

  companion object {
    /** A lifetime that never ends. */
    val Eternal: Lifetime = Lifetime()
    @get:JvmName("eternal") val eternal: Lifetime get() = Eternal
  }
}

class LifetimeDefinition() : Lifetime() {
  /** A lifetime nested in [parent]: it ends when [parent] does. */
  constructor(parent: Lifetime) : this() { if (parent !== Eternal) parent.onTermination { terminate() } }
  val lifetime: Lifetime get() = this
  fun terminate() = doTerminate()
}

val Lifetime.isAlive: Boolean get() = !isTerminated

val Lifetime.isNotAlive: Boolean get() = !isAlive

/** A lifetime that ends as soon as either of the two does. */
fun Lifetime.intersect(other: Lifetime): Lifetime = LifetimeDefinition().also { both ->
  for (l in listOf(this, other)) if (l !== Lifetime.Eternal) l.onTermination { both.terminate() }
}
