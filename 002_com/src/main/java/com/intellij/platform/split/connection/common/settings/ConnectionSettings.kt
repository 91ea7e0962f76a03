package com.intellij.platform.split.connection.common.settings

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Connection timings and limits; the one type behind the callers' `ConnectionSettings` names
 * (`common.settings`, `config.timeout`, `config.limits.provider`). Each value may be set by a system property.
 */
object ConnectionSettings {
  class Setting<T>(val value: T) {
    fun get(): T = value
  }

  class Timeout(val delay: Duration)

  private fun millis(key: String, default: Long) = Setting(java.lang.Long.getLong(key, default).milliseconds)

  /** How long a closing connection waits for its job. */
  fun terminationTimeout(): Setting<Duration> = millis("split.connection.termination.timeout.ms", 5_000)

  /** How often the client registry checks its entries. */
  fun pollInterval(): Setting<Duration> = millis("split.connection.poll.interval.ms", 10_000)

  /** Bytes a client may hold buffered before the registry drops it. */
  fun sizeLimit(): Setting<Long> = Setting(java.lang.Long.getLong("split.connection.size.limit", 256L * 1024 * 1024))

  /** The delay between connection attempts. */
  object TimeoutProvider {
    fun get(): Timeout = Timeout(java.lang.Long.getLong("split.connection.retry.delay.ms", 1_000).milliseconds)
  }
}
