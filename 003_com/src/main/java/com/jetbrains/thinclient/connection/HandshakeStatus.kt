package com.jetbrains.thinclient.connection

/** The outcome of the last handshake with a host; [M] is why it asks for another one (null when it does not). */
class HandshakeStatus {
  @Volatile var error: String? = null
  fun M(): String? = error
}
