// Stand-in for the host platform: a database snapshot carrying the client's clock, and the context binding it to a thread.
package com.jetbrains.rhizomedb

import fleet.kernel.rebase.VectorClock

class DB(val clientClock: VectorClock?)

class DbContext(val impl: DB) {
  companion object {
    private val bound = ThreadLocal<DbContext?>()
    fun isBound(): Boolean = bound.get() != null
    fun current(): DbContext = bound.get() ?: error("DbContext is not bound")
    fun <T> bind(context: DbContext, block: () -> T): T {
      val previous = bound.get()
      bound.set(context)
      try { return block() } finally { bound.set(previous) }
    }
  }
}
