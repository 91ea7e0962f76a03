/*
 * Serializable record identified by key; every other field is optional and decodes as null when
 * absent.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

@Serializable
data class Entry(
    val key: String,
    val title: String? = null,
    val subtitle: String? = null,
    val url: String? = null,
    val hint: String? = null,
    val token: String? = null
)
