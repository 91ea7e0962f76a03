package com.intellij.cwm.backend.host.join

import com.intellij.cwm.backend.metrics.GuestMetricsEndpoint
import com.intellij.openapi.util.registry.Registry
import java.net.URI

/** The endpoints a session reports to; the guest metrics one is the `cwm.guest.metrics.url` setting, none if unset. */
class SessionEndpointProvider {
  fun guestEndpoint(): GuestMetricsEndpoint? = Registry.stringValue("cwm.guest.metrics.url").takeIf { it.isNotEmpty() }?.let { GuestMetricsEndpoint(URI(it)) }
}

/** The data of a host's join link. */
class HostJoinLinkData(val link: String, private val endpointProvider: SessionEndpointProvider?) {
  fun endpointProvider(): SessionEndpointProvider? = endpointProvider
}
