/*
 * Holds a serializable description of a client: name, version, optional JRE details, a set of
 * capability files, and optional extra files, JRE name and checksum.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable
import kotlin.DeprecationLevel

/**
 * Reading clientUrl or jreUrl in Kotlin is a compile error, yet both stay required serialized
 * fields; the last three default to null, so input may omit them.
 */
@Serializable
data class ClientConfig(val name: String,
                   val version: String,
                   @Deprecated("Do not use, only compatibleClientUrl defines a unique ID for client", ReplaceWith(""), level = DeprecationLevel.ERROR)
                   val clientUrl: String,
                   val jreVersion: String?,
                   @Deprecated("Do not use, only compatibleJreUrl defines a unique ID for jre", ReplaceWith(""), level = DeprecationLevel.ERROR)
                   val jreUrl: String?,
                   val files: Set<Capability>,
                   val extraFiles: List<ExtraFile>? = null,
                   val jreName: String? = null,
                   val checksum: String? = null)
