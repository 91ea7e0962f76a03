/*
 * Describes each session API call as data: the endpoint URI, the JSON body and the HTTP settings.
 * Each subclass only names its endpoint and serializes one model message.
 */
package com.intellij.cwm.http.api.request

import com.jetbrains.codeWithMe.model.AuthenticationRequest
import com.jetbrains.codeWithMe.model.ConnectEvent
import com.jetbrains.codeWithMe.model.DisconnectEvent
import com.jetbrains.codeWithMe.model.LegacyConnectEvent
import com.jetbrains.codeWithMe.model.LegacyDisconnectEvent
import com.jetbrains.codeWithMe.model.ProtocolInfo
import com.jetbrains.codeWithMe.model.ProtocolSerialization
import com.jetbrains.codeWithMe.model.SessionRequest
import kotlinx.serialization.encodeToString
import java.net.URI

/** One call of the session API: a JSON POST to an endpoint below the session URI. */
abstract class ApiRequest(sessionUri: URI, name: String, val body: String?) {
  val endpoint: URI = URI(sessionUri.toString().trimEnd('/') + "/" + name)
  open val contentType: String get() = "application/json"
  open val method: String get() = "POST"
  open val headers: Map<String, String> get() = emptyMap()
  /**
   * 30 000 unless a subclass overrides it.
   */
  open val timeout: Int get() = 30_000
}

/**
 * The reified T picks the serializer for the static type. The shared Json omits null fields.
 */
private inline fun <reified T> json(value: T): String = ProtocolSerialization.json().encodeToString(value)

class ConnectRequest(uri: URI, event: ConnectEvent) : ApiRequest(uri, "connect", json(event))
/**
 * The fallback variants post to "connected" and "disconnected". They send only the transport, the
 * client id and the timing, without protocol version, build time or identities.
 */
class ConnectFallbackRequest(uri: URI, event: LegacyConnectEvent) : ApiRequest(uri, "connected", json(event))
class DisconnectRequest(uri: URI, event: DisconnectEvent) : ApiRequest(uri, "disconnect", json(event))
class DisconnectFallbackRequest(uri: URI, event: LegacyDisconnectEvent) : ApiRequest(uri, "disconnected", json(event))
class NotifyDisconnectRequest(uri: URI, info: ProtocolInfo) : ApiRequest(uri, "notifyDisconnect", json(info))
class SendRequestRequest(uri: URI, request: SessionRequest) : ApiRequest(uri, "request", json(request))
class AuthRequest(uri: URI, request: AuthenticationRequest) : ApiRequest(uri, "auth", json(request))
/**
 * The body is a one-entry JSON object, {"token":"…"}.
 */
class ExchangeTokenRequest(uri: URI, oneTimeToken: String) : ApiRequest(uri, "exchangeToken", json(mapOf("token" to oneTimeToken)))
