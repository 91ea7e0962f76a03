/*
 * Holds three transport timings in volatile fields, so a change made on one thread is seen by the
 * next read on any other; instance is one shared object created when the companion is first used.
 */
package com.intellij.platform.split.connection.settings.transport

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** The transports' timings, changeable while running. */
class TransportSettings {
  /**
   * Defaults: 30 seconds idle timeout, 5 seconds between pings, 10 seconds termination delay.
   */
  @Volatile private var idleTimeout: Duration = 30.seconds
  @Volatile private var pings: Duration = 5.seconds
  @Volatile private var terminationDelay: Duration = 10.seconds

  fun connectionIdleTimeout(): Duration = idleTimeout
  fun updateConnectionIdleTimeout(value: Duration) { idleTimeout = value }
  fun pingsInterval(): Duration = pings
  fun updatePingsInterval(value: Duration) { pings = value }
  fun transportLifetimeTerminationDelay(): Duration = terminationDelay
  fun updateTransportLifetimeTerminationDelay(value: Duration) { terminationDelay = value }

  companion object {
    val instance: TransportSettings = TransportSettings()
  }
}
