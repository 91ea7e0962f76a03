/*
 * Keeps entries in an in-memory LRU map, with every read and write serialized by one coroutine
 * mutex. When the platform reports low memory, a coroutine in the given scope empties the map
 * under that same mutex.
 */
package com.jetbrains.thinclient.util.managedCache

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class InMemoryPersistentManagedCache<K, V>(
  scope: CoroutineScope
) : ManagedCache<K, V> {

  val map = LRUCache<K, V>()
  val lock = Mutex()
  /**
   * One replayed slot with DROP_OLDEST lets tryEmit from the callback succeed without suspending,
   * and repeated signals simply replace the pending one.
   */
  private val clearRequests = MutableSharedFlow<Unit>(
    replay = 1,
    extraBufferCapacity = 0,
    onBufferOverflow = BufferOverflow.DROP_OLDEST,
  )

  init {
    val watcher = LowMemoryWatcher.register { clearRequests.tryEmit(Unit) }
    scope.launch {
      // Clear the whole cache on low memory, collapsing bursts of requests
      clearRequests
        .debounce { 100L }
        .collectLatest {
          lock.withLock { map.clear() }
        }
    }
    // Unregisters the low-memory callback once the owning scope's job finishes.
    scope.coroutineContext.job.invokeOnCompletion {
      watcher.stop()
    }
  }

  override suspend fun put(
    key: K,
    value: V,
  ) {
    lock.withLock {
      map.put(key, value)
    }
  }

  override suspend fun get(key: K): V? = lock.withLock { map.get(key) }

  override suspend fun remove(key: K) {
    lock.withLock { map.remove(key) }
  }

  override suspend fun entries(): Flow<Pair<K, V>> = lock.withLock {
    map.entries
  }.map { it.key to it.value }.asFlow()
}
