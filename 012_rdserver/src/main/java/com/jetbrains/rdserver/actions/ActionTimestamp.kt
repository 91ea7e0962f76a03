package com.jetbrains.rdserver.actions

/** Data the client sent with an action update (its model), answered on the host by [getData] under the data key [key]. */
abstract class ActionTimestamp<M : Any>(val key: ActionTimestampKey<*, M>, val model: M) {
  abstract fun getData(): Any?

  companion object {
    /** A counter the binder bumps (LuxBackendLocalBeControlBinder.bind). */
    private var count = 0
    @JvmStatic fun getCount(): Int = count
    @JvmStatic fun setCount(value: Int) { count = value }
  }
}

/** Names the data key a kind of [ActionTimestamp] answers. */
class ActionTimestampKey<T : ActionTimestamp<M>, M : Any>(val name: String) {
  override fun toString(): String = name
}
