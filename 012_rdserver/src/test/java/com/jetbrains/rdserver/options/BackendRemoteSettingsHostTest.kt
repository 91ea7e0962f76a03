package com.jetbrains.rdserver.options

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class BackendRemoteSettingsHostTest {
  // The host's string tables are hidden (their packed literals are empty), so it stops when it loads:
  // no settings session is published to the client.
  @Test
  fun remoteSettingsHostStopsAtClassLoad() {
    assertThrows<ExceptionInInitializerError> { Class.forName("com.jetbrains.rdserver.options.BackendRemoteSettingsHost") }
  }
}
