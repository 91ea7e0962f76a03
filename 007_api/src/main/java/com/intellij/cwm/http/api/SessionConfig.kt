package com.intellij.cwm.http.api

/** Where a session's HTTP API lives. */
interface SessionConfig {
  fun sessionUrl(): String
}

/** A session config for calls made on behalf of a connected host (protocol version and build time go in the body). */
interface AuthenticatedConfig : SessionConfig {
  val protocolVersion: Int
  val buildTime: String
}

/** A session config for exchanging a one-time token. */
interface TokenConfig : SessionConfig
