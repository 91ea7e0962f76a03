/*
 * Adapts a jsch agent proxy to the host's agent connection: identity listing and signing go
 * straight to the proxy.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection

/** Answers the host's agent requests with a local agent reached through [proxy]. */
class SshAgentConnectionOverProxy(private val proxy: AgentProxy) : SshAgentConnection {
  override fun requestIdentities(arg: RequestIdentitiesArg): List<Pair<ByteArray, ByteArray>> =
    proxy.identities.map { it.blob to it.comment }

  /**
   * A null signature from the proxy becomes a failure result; the request's key and data are
   * passed on unchanged.
   */
  override fun sign(arg: SignRequestArg): SignRequestResult =
    proxy.sign(arg.key, arg.data)?.let { SuccessSignRequestResult(it) } ?: FailureSignRequestResult()
}
