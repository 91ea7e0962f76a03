/*
 * Holds one connection's settings as an immutable value that kotlinx.serialization can encode and
 * decode. Only name, label, address, source and target must be given; enabled defaults to false
 * and every other property to null.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/**
 * The serialization plugin generates the serializer, so properties with default values may be
 * absent from decoded input and take their defaults.
 */
@Serializable
data class ConnectionInfo(
    val name: String,
    val label: String,
    val address: Address,
    val description: String? = null,
    val url: String? = null,
    val source: Config,
    val target: Config,
    val enabled: Boolean = false,
    val entries: List<Config>? = null,
    val fallback: Config? = null,
    val options: Options? = null,
    val tags: Set<Capability>? = null,
    val secure: Boolean? = null,
    val token: String? = null,
    val headers: Map<String, String>? = null,
    val host: String? = null,
    val debug: Boolean? = null,
)
