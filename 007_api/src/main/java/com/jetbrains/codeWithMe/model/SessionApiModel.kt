/*
 * Defines the JSON messages of the session API and the single Json instance used to write them.
 * The connect and disconnect events have full and legacy forms, and the full forms repeat the
 * protocol info fields.
 */
package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

// Messages of the session HTTP API, sent as JSON.

enum class TransportType { Socket, Relay, Quic, Turn }

/**
 * Serialized as an object, {"value":"…"}, not as a bare string.
 */
@Serializable data class ClientIdentity(val value: String)

/**
 * Null identities are left out of the JSON instead of being written as null.
 */
@Serializable data class ConnectEvent(val protocolVersion: Int, val buildTime: String, val transport: TransportType,
                                      val connectionClientId: String, val clientMoniker: ClientIdentity?, val userSubject: ClientIdentity?)

@Serializable data class DisconnectEvent(val protocolVersion: Int, val buildTime: String, val transport: TransportType,
                                         val connectionTimeMs: Long, val disconnectReason: String, val connectionClientId: String,
                                         val clientMoniker: ClientIdentity?, val userSubject: ClientIdentity?)

@Serializable data class LegacyConnectEvent(val transport: TransportType, val connectionClientId: String)

@Serializable data class LegacyDisconnectEvent(val transport: TransportType, val connectionTimeMs: Long, val disconnectReason: String,
                                               val connectionClientId: String)

/**
 * Holds the same two values that AuthenticatedConfig exposes.
 */
@Serializable data class ProtocolInfo(val protocolVersion: Int, val buildTime: String)

@Serializable data class SessionRequest(val request: String)
@Serializable data class SessionResponse(val response: String)
@Serializable data class AuthenticationRequest(val token: String)
@Serializable data class AuthenticationResponse(val accepted: Boolean)
@Serializable data class TokenExchangeResult(val token: String)

object ProtocolSerialization {
  /**
   * ignoreUnknownKeys lets replies with extra fields decode. explicitNulls=false omits null
   * properties when encoding and reads absent nullable ones as null.
   */
  private val json = Json { ignoreUnknownKeys = true; explicitNulls = false }
  fun json(): Json = json
}
