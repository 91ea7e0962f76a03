// Stand-in for the host platform (rd): the default error logger.
package com.jetbrains.rd.util

import com.intellij.openapi.diagnostic.Logger

object RdDefaultErrorLoggerHolder {
  val defaultErrorLogger: Logger = Logger.getInstance("rd")
}

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun Logger.error(message: String?, e: Throwable?) = error(message, e)

/** A value that may be absent (the reactive package holds it). */
typealias Maybe<T> = com.jetbrains.rd.util.reactive.Maybe<T>
