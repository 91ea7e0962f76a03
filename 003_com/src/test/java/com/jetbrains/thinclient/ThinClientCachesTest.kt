/*
 * Tests two managed caches: the local-remote cache, against an in-memory local cache and a
 * map-backed remote byte cache, and the in-memory cache's size limit and low-memory clearing.
 */
package com.jetbrains.thinclient

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import com.jetbrains.thinclient.util.LocalRemoteCache
import com.jetbrains.thinclient.util.managedCache.InMemoryPersistentManagedCache
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.io.DataInput
import java.io.DataOutput

class ThinClientCachesTest {
  /**
   * Encodes strings with writeUTF, a two-byte length followed by the bytes, for both keys and
   * values; bytes gives the same encoding to compare with what the remote cache holds.
   */
  private object Str : DataExternalizer<String> {
    override fun save(out: DataOutput, value: String) = out.writeUTF(value)
    override fun read(input: DataInput): String = input.readUTF()
  }

  private fun bytes(s: String) = java.io.ByteArrayOutputStream().also { Str.save(java.io.DataOutputStream(it), s) }.toByteArray()

  @Test
  fun `local-remote cache reads local then remote and writes both`() = runBlocking {
    val scope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Default)
    val local = InMemoryPersistentManagedCache<String, String>(scope)
    val remote = object : ManagedCache<ByteArray, ByteArray> {
      // Keys are held as byte lists because arrays compare by identity, so a new array with equal
      // bytes would never match.
      val map = LinkedHashMap<List<Byte>, ByteArray>()
      override suspend fun put(key: ByteArray, value: ByteArray) { map[key.toList()] = value }
      override suspend fun get(key: ByteArray): ByteArray? = map[key.toList()]
      override suspend fun remove(key: ByteArray) { map.remove(key.toList()) }
      override suspend fun entries() = map.entries.map { it.key.toByteArray() to it.value }.asFlow()
    }
    // Unconfined: the copy of remote entries made at construction ends before the checks start
    val cache = LocalRemoteCache(local, remote, Str, Str, kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Unconfined))

    cache.put("a", "1")
    assertEquals("1", local.get("a"))
    val remoteEntries = remote.entries().toList()
    assertArrayEquals(bytes("a"), remoteEntries.single().first)
    assertArrayEquals(bytes("1"), remoteEntries.single().second)

    // With the local entry gone, the value can only come from the remote cache.
    local.remove("a")
    assertEquals("1", cache.get("a"))
    cache.remove("a")
    assertNull(cache.get("a"))
    scope.cancel()
  }

  @Test
  fun `in-memory cache drops least recently used entries and clears on low memory`() = runBlocking {
    val scope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Default)
    val cache = InMemoryPersistentManagedCache<Int, Int>(scope)
    // This makes 1025 puts, keys 0 through 1024. With the 1024-entry cap the test expects, only
    // key 0, the eldest, is evicted.
    for (i in 0..1024) cache.put(i, i)
    assertNull(cache.get(0))
    assertEquals(1, cache.get(1))

    LowMemoryWatcher.onLowMemory()
    // The clearing is not awaited directly, so the test waits before it reads the entries.
    delay(500)
    assertEquals(emptyList<Pair<Int, Int>>(), cache.entries().toList())
    scope.cancel()
  }
}
