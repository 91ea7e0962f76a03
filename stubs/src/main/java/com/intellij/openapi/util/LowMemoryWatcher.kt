// Stand-in for the host platform: runs registered listeners when memory runs low (onLowMemory()).
package com.intellij.openapi.util

import java.util.concurrent.CopyOnWriteArrayList

class LowMemoryWatcher private constructor(private val runnable: Runnable) {
  fun stop() { watchers.remove(this) }

  companion object {
    private val watchers = CopyOnWriteArrayList<LowMemoryWatcher>()

    @JvmStatic fun register(runnable: Runnable): LowMemoryWatcher = LowMemoryWatcher(runnable).also { watchers.add(it) }

    /** Called when the heap is nearly full. */
    @JvmStatic fun onLowMemory() = watchers.forEach { it.runnable.run() }
  }
}
