package com.intellij.platform.split.connection.M.p

// Connection failures (the names M, r and p are the callers').

/** A connection failure that retrying the same host does not mend. */
open class M(message: String?, cause: Throwable? = null) : Exception(message, cause)

/** The host refused the client for good (the session ends). */
class r(message: String?, cause: Throwable? = null) : Exception(message, cause)

/** The connection dropped; the client connects again. */
class p(message: String?, cause: Throwable? = null) : Exception(message, cause)
