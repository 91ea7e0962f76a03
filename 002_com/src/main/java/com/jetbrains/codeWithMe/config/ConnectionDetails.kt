/*
 * Holds one connection's server and client URIs, capabilities, participants and optional extras as
 * an immutable value that kotlinx.serialization can encode and decode.
 */
package com.jetbrains.codeWithMe.config

import java.net.URI
import kotlinx.serialization.Serializable

/**
 * When decoding, name, both URIs, capabilities and participants have no defaults, so input lacking
 * any of them fails.
 */
@Serializable
data class ConnectionDetails(
  val name: String,
  val description: String? = null,
  @Serializable(UriSerializer::class) val serverUri: URI,
  @Serializable(UriSerializer::class) val clientUri: URI,
  val authentication: AuthMethod? = null,
  val capabilities: Set<Capability>,
  val token: String? = null,
  val participants: List<ExtraFile>,
  val version: Int? = null,
  val settings: Config? = null
) {
  /**
   * This empty companion gives a receiver for extension functions called as
   * ConnectionDetails.something.
   */
  companion object
}
