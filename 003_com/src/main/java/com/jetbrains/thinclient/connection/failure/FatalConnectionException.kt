package com.jetbrains.thinclient.connection.failure

import com.intellij.platform.split.connection.M.p.M

/** A connection failure that connecting to the same host again does not mend. */
class FatalConnectionException(message: String?, cause: Throwable? = null) : M(message, cause)
