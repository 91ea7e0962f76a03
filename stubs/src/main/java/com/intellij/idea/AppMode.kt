// Stand-in for the host platform: the mode the IDE process runs in (a remote-development host when started by a host starter).
package com.intellij.idea

object AppMode {
  @Volatile var remoteDevHost: Boolean = false

  @JvmStatic fun isRemoteDevHost(): Boolean = remoteDevHost
}
