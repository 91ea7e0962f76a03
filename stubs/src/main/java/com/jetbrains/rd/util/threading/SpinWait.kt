// Stand-in for the host platform: waits until a condition holds, the time is up or the lifetime ends.
package com.jetbrains.rd.util.threading

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import java.time.Duration

object SpinWait {
  fun spinUntil(lifetime: Lifetime, timeout: Duration, condition: () -> Boolean): Boolean {
    val end = System.nanoTime() + timeout.toNanos()
    while (lifetime.isAlive) {
      if (condition()) return true
      if (System.nanoTime() >= end) return false
      Thread.sleep(1)
    }
    return false
  }
}
