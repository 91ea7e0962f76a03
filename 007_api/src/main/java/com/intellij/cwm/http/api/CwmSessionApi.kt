/*
 * Declares the operations of a session server: connection events, requests, authentication and
 * token exchange. connect and disconnect take every field of ConnectEvent and DisconnectEvent
 * except protocol version and build time.
 */
package com.intellij.cwm.http.api

import com.jetbrains.codeWithMe.model.AuthenticationRequest
import com.jetbrains.codeWithMe.model.AuthenticationResponse
import com.jetbrains.codeWithMe.model.SessionRequest
import com.jetbrains.codeWithMe.model.SessionResponse
import com.jetbrains.codeWithMe.model.TokenExchangeResult
import com.jetbrains.codeWithMe.model.TransportType
import kotlinx.serialization.Serializable
import java.io.IOException
import java.net.URI

interface CwmSessionApi {
  val uri: URI
  /**
   * Nullable moniker and subject may be absent.
   */
  fun connect(transport: TransportType, connectionClientId: String, connectedClientMoniker: String?, connectedUserSubject: String?)
  fun disconnect(transport: TransportType, connectionTimeMs: Long, disconnectReason: String, connectionClientId: String,
                 disconnectedClientMoniker: String?, disconnectedUserSubject: String?)
  fun sendRequest(request: SessionRequest): SessionResponse
  fun sendAuthRequest(request: AuthenticationRequest): AuthenticationResponse
  fun notifyDisconnect()
  fun exchangeOneTimeToken(oneTimeToken: String): TokenExchangeResult
}

/** The answer of an endpoint that returns no data. */
@Serializable
class EmptyResponse

/**
 * As an IOException, it is caught by any handler of IOException.
 */
class EndpointNotFoundException(message: String, cause: Throwable) : IOException(message, cause)
