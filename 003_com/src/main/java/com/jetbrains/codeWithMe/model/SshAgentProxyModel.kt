package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdTaskCall
import com.jetbrains.rd.util.reactive.Property

/** The SSH agent requests the host forwards to the client, and whether the client answers them. */
class SshAgentProxyModel {
  val enabled = Property(false)
  val requestIdentities = RdTaskCall<RequestIdentitiesArg, List<Pair<ByteArray, ByteArray>>>()
  val signRequest = RdTaskCall<SignRequestArg, SignRequestResult>()
}

val IProtocol.sshAgentProxyModel: SshAgentProxyModel get() = getOrCreateExtension(SshAgentProxyModel::class) { SshAgentProxyModel() }
