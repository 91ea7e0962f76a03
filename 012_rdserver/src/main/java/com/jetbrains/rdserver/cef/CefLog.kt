/*
 * One logger for this package, named after BackendDefaultCefResourceHandler.
 */
package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.Logger

internal val LOG: Logger = Logger.getInstance(BackendDefaultCefResourceHandler::class.java)
