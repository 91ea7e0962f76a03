package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Signal

/** Port forwarding on the protocol: the host asks the client to open a URL in its browser. */
class PortForwardingModel {
  val openUrlInBrowser = Signal<String>()
}

val IProtocol.portForwardingModel: PortForwardingModel
  get() = getOrCreateExtension(PortForwardingModel::class) { PortForwardingModel() }
