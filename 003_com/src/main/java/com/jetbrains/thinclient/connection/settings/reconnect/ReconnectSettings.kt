/*
 * Reads the client's reconnect delay from the IDE registry, through a single shared instance.
 */
package com.jetbrains.thinclient.connection.settings.reconnect

import com.intellij.openapi.util.registry.Registry
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** How long the client waits before it connects again (`thinclient.reconnect.delay.ms`). */
class ReconnectSettings private constructor() {
  /**
   * The registry is read on each access, so a change applies to the next retry; the default of
   * 3000 gives three seconds.
   */
  val retryDelay: Duration get() = Registry.intValue("thinclient.reconnect.delay.ms", 3_000).milliseconds

  companion object {
    private val instance = ReconnectSettings()
    fun getInstance(): ReconnectSettings = instance
  }
}
