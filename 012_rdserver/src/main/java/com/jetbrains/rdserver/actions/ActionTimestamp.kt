package com.jetbrains.rdserver.actions

/** Data the client sent with an action update (its model), answered on the host by [getData] under the data key [key]. */
abstract class ActionTimestamp<M : Any>(val key: ActionTimestampKey<*, M>, val model: M) {
  abstract fun getData(): Any?
}

/** Names the data key a kind of [ActionTimestamp] answers. */
class ActionTimestampKey<T : ActionTimestamp<M>, M : Any>(val name: String) {
  override fun toString(): String = name
}
