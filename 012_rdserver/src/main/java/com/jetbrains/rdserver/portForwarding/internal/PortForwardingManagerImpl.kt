package com.jetbrains.rdserver.portForwarding.internal

internal class PortForwardingManagerImpl {
  companion object {
    /** Action timestamps of the session, once the port forwarding manager has been bound to one; none by default. */
    @Volatile
    var actionTimestamps: Any? = null
  }
}
