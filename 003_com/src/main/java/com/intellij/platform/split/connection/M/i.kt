package com.intellij.platform.split.connection.M

import com.jetbrains.thinclient.connection.SessionInfo

/** The transport a session runs on (the names i and M are the callers'): its link's scheme. */
object i {
  fun M(sessionInfo: SessionInfo): String = sessionInfo.uri.scheme
}
