/*
 * Checks JSON forms of config types: an Entry must encode to its key alone, and ConnectionDetails
 * with two URIs, a capability set and no participants must decode back equal to the original.
 */
package com.jetbrains.codeWithMe.config

import java.net.URI
import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ConfigFormatsTest {
  @Test
  fun entryWritesOnlyItsKeyAndDescriptorsRoundTrip() {
    assertEquals("""{"key":"k"}""", Json.encodeToString(Entry.serializer(), Entry("k")))
    val details = ConnectionDetails("n", serverUri = URI("tcp://127.0.0.1:5990"), clientUri = URI("http://localhost/c"),
                                    capabilities = setOf(Capability("x")), participants = emptyList())
    val text = Json.encodeToString(ConnectionDetails.serializer(), details)
    assertEquals(details, Json.decodeFromString(ConnectionDetails.serializer(), text))
  }
}
