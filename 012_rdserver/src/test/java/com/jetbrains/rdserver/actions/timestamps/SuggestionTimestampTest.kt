/*
 * Checks that SuggestionTimestamp looks its id up in the shared
 * PortForwardingSessionUtils.sessionsMap, giving the stored suggestion or null for an id never
 * added.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion
import com.jetbrains.rdserver.portForwarding.utils.PortForwardingSessionUtils
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import java.util.UUID

class SuggestionTimestampTest {
  @Test
  fun `gives the suggestion of its id, null for an unknown one`() {
    val suggestion = Suggestion(UUID.randomUUID(), 8080)
    PortForwardingSessionUtils.sessionsMap[suggestion.id] = suggestion
    // The map is shared state, so the finally block removes the entry even when an assertion
    // fails.
    try {
      assertSame(suggestion, SuggestionTimestamp(suggestion.id).getData())
      assertNull(SuggestionTimestamp(UUID.randomUUID()).getData())
    } finally {
      PortForwardingSessionUtils.sessionsMap.remove(suggestion.id)
    }
  }
}
