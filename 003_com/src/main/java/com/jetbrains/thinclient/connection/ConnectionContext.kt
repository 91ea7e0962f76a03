package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.util.registry.Registry
import com.intellij.platform.split.connection.M.H
import com.intellij.platform.split.connection.M.z
import com.jetbrains.rd.framework.IProtocol
import java.security.cert.X509Certificate
import com.intellij.platform.split.connection.p.WireStatusProperty
import com.intellij.platform.split.connection.p.f
import com.intellij.platform.split.connection.p.p.r.ClientDescriptor
import com.intellij.platform.split.connection.p.v
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import java.net.URI
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** What a client connection works with: its lifetime, its side of the protocol, its session and its pings. */
class ConnectionContext(
  val lifetime: Lifetime,
  val transport: ClientTransport,
  val sessionInfo: SessionInfo,
  val pingTracker: ProtocolPingTracker,
  val productName: ProductName,
  private val controlModel: H,
  private val productInfo: z,
  private val protocol: IProtocol,
  private val hostCertificate: X509Certificate,
) {
  fun getControlModel(): H = controlModel
  fun getProductInfo(): z = productInfo
  fun getProtocol(): IProtocol = protocol
  fun getHostCertificate(): X509Certificate = hostCertificate
}

/** The session a client joins: the link it came from and the host's product (names l and p are the callers'). */
class SessionInfo(val uri: URI, private val sessionId: String, private val product: String) {
  fun l(): String = product
  fun p(): String = sessionId
}

/** The client's product. */
class ProductName(val code: String, val version: String)

/** The client's side of the protocol: its name and id, and the client it talks through while connected. */
class ClientTransport(private val clientName: String, private val clientId: ClientId) {
  private val status = WireStatusProperty(null)
  @Volatile var client: ClientDescriptor? = null
    private set

  fun M(): String = clientName
  fun getClientId(): ClientId = clientId
  fun getName(): String = clientName
  fun status(): WireStatusProperty = status

  /** Talks through [descriptor] from now on; a failure of its connection ends the wire's connected status. */
  fun M(descriptor: ClientDescriptor) {
    client = descriptor
    status.set(f.l)
    descriptor.connection.subscribeErrors(Lifetime.Eternal) { status.set(null) }
    status.set(v.l)
  }

  /** Lets go of the client. */
  fun p() {
    client = null
    status.set(null)
  }
}

/** The client's connection options; its protocol parameters say how long the host may take to answer. */
object ConnectionOptions {
  class Settings(val protocolParameters: ProtocolParameters)
  class ProtocolParameters(val handshakeTimeout: Duration)

  val settings: Settings = Settings(ProtocolParameters(Registry.intValue("thinclient.handshake.timeout.ms", 30_000).milliseconds))
}
