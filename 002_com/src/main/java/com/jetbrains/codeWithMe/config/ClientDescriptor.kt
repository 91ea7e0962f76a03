/*
 * Holds a client build's description for kotlinx.serialization: product, build, platform, download
 * locations, launcher, artifacts, options and capability flags.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/**
 * The two deprecated properties use DeprecationLevel.ERROR, so Kotlin code that reads them fails
 * to compile, yet they remain constructor parameters without defaults and stay in the serialized
 * form.
 */
@Serializable
data class ClientDescriptor(
  val productCode: String,
  val buildNumber: String,
  val primaryUrl: Config? = null,
  val secondaryUrl: Config? = null,
  val platformName: String,
  @Deprecated(
    message = "Do not use, only compatibleClientUrl defines a unique ID for client",
    level = DeprecationLevel.ERROR,
  )
  val clientUrl: String,
  val jreUrl: String?,
  @Deprecated(
    message = "Do not use, only compatibleJreUrl defines a unique ID for jre",
    level = DeprecationLevel.ERROR,
  )
  val jreBuild: String?,
  val launcher: Launcher? = null,
  val artifacts: List<Config>,
  val extraUrl: Config? = null,
  val settings: Options? = null,
  val flags: Set<Capability>,
  val vendor: String? = null,
  val channel: String? = null,
  val checksum: Config? = null,
)
