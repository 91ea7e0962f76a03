/*
 * Provides one logger for this package, keyed by ConnectionLogCategory.
 */
package com.intellij.platform.split.connection.socket

import com.intellij.openapi.diagnostic.Logger

internal val logger: Logger = Logger.getInstance(ConnectionLogCategory::class.java)
