package com.intellij.platform.split.connection.M

/** The unattended host's control settings (the names H, p and l are the callers'): whether it is licensed per
 *  session, and the host's identifier. */
class H(private val licensed: Boolean, private val hostId: String) {
  fun p(): Boolean = licensed
  fun l(): String = hostId
}
