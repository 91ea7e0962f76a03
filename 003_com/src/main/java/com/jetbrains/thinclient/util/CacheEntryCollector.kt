/*
 * Decodes each remote key/value byte pair with the owning cache's serializers and stores it
 * locally only when that key is still unset.
 */
package com.jetbrains.thinclient.util

import kotlinx.coroutines.flow.FlowCollector

internal class CacheEntryCollector<K, V>(
  private val cache: LocalRemoteCache<K, V>
) : FlowCollector<Pair<ByteArray, ByteArray>> {
  override suspend fun emit(value: Pair<ByteArray, ByteArray>) {
    val keyBytes = value.first
    val valueBytes = value.second
    val key = cache.keyFromBytes(keyBytes)
    val decodedValue = cache.valueFromBytes(valueBytes)
    val localValue = cache.localCache.get(key)
    // An existing local value wins, so the sync never overwrites newer local writes.
    if (localValue != null) {
      return
    }
    cache.localCache.put(key, decodedValue)
  }
}
