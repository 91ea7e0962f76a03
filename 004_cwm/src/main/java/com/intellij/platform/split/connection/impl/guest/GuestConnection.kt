package com.intellij.platform.split.connection.impl.guest

import com.intellij.platform.split.connection.impl.SplitConnection

/** The handshake a guest opened its connection with; [payload] is what the guest sent about itself. */
class GuestHandshake(private val payload: Any?) {
  fun payload(): Any? = payload
}

/** A guest's connection, with its handshake once done. */
interface GuestConnection : SplitConnection {
  fun handshake(): GuestHandshake?
}
