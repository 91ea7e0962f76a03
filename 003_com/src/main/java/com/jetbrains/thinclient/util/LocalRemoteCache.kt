/*
 * Layers a typed local cache over a byte-keyed remote cache, converting keys and values with the
 * two externalizers. Construction starts a background copy of remote entries into the local cache.
 * Writes and removes go to both caches, reads try local before remote, and entries lists only
 * local contents.
 */
package com.jetbrains.thinclient.util

import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class LocalRemoteCache<K, V>(
  internal val localCache: ManagedCache<K, V>,
  private val remoteCache: ManagedCache<ByteArray, ByteArray>,
  private val keySerializer: DataExternalizer<K>,
  private val valueSerializer: DataExternalizer<V>,
  coroutineScope : CoroutineScope
) : ManagedCache<K, V> {
  init {
    // Copies remote entries that are missing locally into the local cache.
    coroutineScope.launch {
      // The collection can overlap with put calls, and the collector keeps any local value already
      // stored for a key.
      remoteCache.entries().collect(CacheEntryCollector(this@LocalRemoteCache))
    }
  }

  override suspend fun entries(): Flow<Pair<K, V>> {
    // Remote-only entries show up here only after the startup sync has copied them.
    return localCache.entries()
  }

  override suspend fun put(key: K, value: V) {
    localCache.put(key, value)
    remoteCache.put(key.toBytes(), value.toBytes())
  }

  override suspend fun get(key: K): V? {
    val localValue = localCache.get(key)
    if (localValue != null) {
      return localValue
    }

    // A remote hit is returned but not written into the local cache.
    val bytes = remoteCache.get(key.toBytes()) ?: return null
    return valueFromBytes(bytes)
  }

  override suspend fun remove(key: K) {
    localCache.remove(key)
    remoteCache.remove(key.toBytes())
  }

  private fun K.toBytes() : ByteArray {
    return this.getBytes(keySerializer)
  }

  internal fun keyFromBytes(bytes: ByteArray): K {
    val stream = DataInputStream(ByteArrayInputStream(bytes))
    return keySerializer.read(stream)
  }

  internal fun valueFromBytes(bytes: ByteArray): V {
    val stream = DataInputStream(ByteArrayInputStream(bytes))
    return valueSerializer.read(stream)
  }

  /**
   * Both toBytes extensions erase to the same JVM parameter type, so this one needs a distinct JVM
   * name.
   */
  @JvmName("valueToBytes")
  private fun V.toBytes() : ByteArray {
    return this.getBytes(valueSerializer)
  }

  @Suppress("SameParameterValue")
  private fun <T> T.getBytes(serializer: DataExternalizer<T>): ByteArray {
    val outputStream = ByteArrayOutputStream()
    serializer.save(
      DataOutputStream(outputStream),
      this
    )
    return outputStream.toByteArray()
  }
}
