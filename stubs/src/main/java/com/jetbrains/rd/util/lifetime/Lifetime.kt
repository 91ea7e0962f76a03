// Stand-in for the host platform: a lifetime that ends once and then runs its termination actions, last added first.
package com.jetbrains.rd.util.lifetime

open class Lifetime internal constructor() {
  private val actions = ArrayList<() -> Unit>()
  @Volatile var isTerminated: Boolean = false
    private set

  fun onTermination(action: () -> Unit) {
    val runNow = synchronized(actions) { if (isTerminated) true else { actions.add(action); false } }
    if (runNow) action()
  }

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
  }
}

class LifetimeDefinition : Lifetime() {
  val lifetime: Lifetime get() = this
  fun terminate() = doTerminate()
}

val Lifetime.isAlive: Boolean get() = !isTerminated
