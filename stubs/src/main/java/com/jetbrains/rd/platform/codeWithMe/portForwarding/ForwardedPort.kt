// Stand-in for the host platform: forwarded ports, their configurations and the results of forwarding.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import javax.swing.Icon

enum class PortDirectionType { DIRECT, REVERSED }

sealed class PortConfiguration {
  /** A backend port forwarded to every client. */
  object GlobalForwarding : PortConfiguration()
  /** A backend port forwarded to one client. */
  object PerClientDirectForwarding : PortConfiguration()
  /** A client port forwarded to the backend. */
  object PerClientReverseForwarding : PortConfiguration()
  /** A backend port exposed under a public URL. */
  class UrlExposure(val exposedUrl: String) : PortConfiguration()
}

// Callers use both the function and the property form.
fun isGlobalForwardedPort(configuration: PortConfiguration): Boolean = configuration is PortConfiguration.GlobalForwarding
fun isPerClientDirectForwardedPort(configuration: PortConfiguration): Boolean = configuration is PortConfiguration.PerClientDirectForwarding
fun isPerClientReversedForwardedPort(configuration: PortConfiguration): Boolean = configuration is PortConfiguration.PerClientReverseForwarding
fun isExposedPort(configuration: PortConfiguration): Boolean = configuration is PortConfiguration.UrlExposure
@get:JvmName("isGlobalForwardedPortProperty") val PortConfiguration.isGlobalForwardedPort: Boolean get() = isGlobalForwardedPort(this)
@get:JvmName("isPerClientDirectForwardedPortProperty") val PortConfiguration.isPerClientDirectForwardedPort: Boolean get() = isPerClientDirectForwardedPort(this)
@get:JvmName("isPerClientReversedForwardedPortProperty") val PortConfiguration.isPerClientReversedForwardedPort: Boolean get() = isPerClientReversedForwardedPort(this)
@get:JvmName("isExposedPortProperty") val PortConfiguration.isExposedPort: Boolean get() = isExposedPort(this)

class PortPresentation(var name: String? = null, var description: String? = null, var icon: Icon? = null, var tooltip: String? = null)

/** A port forwarded from [targetPortNumber] (where it listens) to [counterpartPortNumber] (where it is reached). */
class ForwardedPort(
  val configuration: PortConfiguration,
  val targetPortNumber: Int,
  val counterpartPortNumber: Int,
  val presentation: PortPresentation = PortPresentation(),
  /** Opened by the IDE for its own use rather than by a user. */
  val isSystem: Boolean = false
) {
  override fun toString(): String = "ForwardedPort($configuration, $targetPortNumber -> $counterpartPortNumber)"
}

sealed class PortForwardingResult {
  data class PortOutOfValidRange(val port: Int, val validRange: IntRange) : PortForwardingResult()
  data class PortAlreadyForwarded(val port: Int) : PortForwardingResult()
  data class CyclicForwardingError(val port: Int) : PortForwardingResult()
}
