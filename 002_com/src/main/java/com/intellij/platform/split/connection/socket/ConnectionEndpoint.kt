package com.intellij.platform.split.connection.socket

/** One end of a connection, which its owner closes. */
interface ConnectionEndpoint {
  fun close()
}
