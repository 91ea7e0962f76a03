package com.intellij.cwm.plugin.common

import com.intellij.openapi.util.registry.Registry

/** Whether collaboration is offered in this IDE: off when the `cwm.disabled` setting is set. */
object CodeWithMeAvailabilityService {
  fun isAvailable(): Boolean = !Registry.`is`("cwm.disabled", false)
}
