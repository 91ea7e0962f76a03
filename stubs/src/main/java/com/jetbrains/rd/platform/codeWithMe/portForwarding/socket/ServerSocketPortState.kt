// Stand-in for the host platform: whether the server socket of a forwarded port got its port number.
package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

sealed class ServerSocketPortState {
  object NotAssigned : ServerSocketPortState()
  class Assigned(val port: Int) : ServerSocketPortState()
  class FailedToAssign(val reason: String) : ServerSocketPortState()
}
