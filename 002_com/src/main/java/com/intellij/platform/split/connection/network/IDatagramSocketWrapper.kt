package com.intellij.platform.split.connection.network

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

/** A datagram socket shared by several users: each one advises on the packets of its peer. */
interface IDatagramSocketWrapper {
  val localAddress: InetSocketAddress?
  fun send(data: ByteArray, peer: InetSocketAddress)
  /** [handler] gets the packets from [peer] while [lifetime] lasts. */
  fun adviseOnSpecificAddressPackets(lifetime: Lifetime, peer: InetSocketAddress, handler: (ByteArray) -> Unit)
  /** [handler] gets the packets no peer handler took. */
  fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit)
}
