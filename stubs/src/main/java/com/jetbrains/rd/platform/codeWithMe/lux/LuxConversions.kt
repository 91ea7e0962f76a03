// Stand-in for the host platform (rd): the host's Lux image cache.
package com.jetbrains.rd.platform.codeWithMe.lux

abstract class LuxImageCache {
  /** The host's cache: tells its listeners which image ids it dropped. */
  class Backend : LuxImageCache() {
    private val removedHandlers = mutableListOf<(List<Any>) -> Unit>()

    @Suppress("UNCHECKED_CAST")
    fun <T> onItemsRemoved(handler: (List<T>) -> Unit) { removedHandlers.add(handler as (List<Any>) -> Unit) }

    fun removeItems(ids: List<Any>) = removedHandlers.forEach { it(ids) }
  }
}
