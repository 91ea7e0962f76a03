/*
 * Saved duration settings of the widget, each a value and a unit that start at zero milliseconds.
 */
package com.intellij.platform.split.connection.controlCenterTab.state

import kotlin.time.DurationUnit

/** A saved duration setting. */
class ConnectionConfigDurationStateProperty(var value: Long = 0, var unit: DurationUnit = DurationUnit.MILLISECONDS)

/** The widget's saved settings. */
class ConnectionConfigurationWidgetState {
  /**
   * The fields are vals, so each setting is changed through its own value and unit rather than
   * replaced.
   */
  val delayPingDirect = ConnectionConfigDurationStateProperty()
  val delayPingUi = ConnectionConfigDurationStateProperty()
  val connectionIdleTimeout = ConnectionConfigDurationStateProperty()
  val pingsInterval = ConnectionConfigDurationStateProperty()
  val transportLifetimeTerminationDelay = ConnectionConfigDurationStateProperty()
}
