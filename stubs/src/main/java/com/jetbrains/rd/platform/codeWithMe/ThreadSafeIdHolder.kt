// Stand-in for the host platform (rd): stable numeric ids for objects sent to clients, one per object.
package com.jetbrains.rd.platform.codeWithMe

import java.util.IdentityHashMap

class ThreadSafeIdHolder {
  private val ids = IdentityHashMap<Any, Long>()

  fun getId(value: Any): Long = synchronized(ids) { ids.getOrPut(value) { ids.size + 1L } }
}
