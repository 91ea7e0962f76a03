package com.jetbrains.rdserver.lux

import com.jetbrains.rdserver.lux.services.LuxHostService
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class LuxHostTest {
  // The Lux classes' string tables are hidden (their packed literals are empty), so each stops when it loads:
  // no component is luxified, no window adapter is bound, no stalled flush is watched, no editor or console
  // becomes a client-side control.
  @Test
  fun hostServiceAdapterFlushAwareAlarmAndBinderStopAtClassLoad() {
    assertThrows<ExceptionInInitializerError> { LuxHostService() }
    for (name in listOf("adapter.LuxComponentAdapter", "util.LuxFlushAwareAlarm", "local.LuxBackendLocalBeControlBinder")) {
      assertThrows<ExceptionInInitializerError> { Class.forName("com.jetbrains.rdserver.lux.$name") }
    }
  }
}
