package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.text.nullize

/** Which agent answers the host's requests: the user's agent, or an isolated one holding one specified key. */
enum class ForwardingType { LocalAgent, SpecifiedKey }

/** How long an answer of the user holds. */
enum class ProvideAccessType { AllowForThisRequest, AllowForSession }

/** The agent chosen in the dialog; [keyPath] is the key file typed there (also read as [filePath]). */
class ConnectionParams(
  var forwardingType: ForwardingType = ForwardingType.LocalAgent,
  var keyPath: String = "",
  var autodetectedKeyPath: String? = null,
) {
  val filePath: String get() = keyPath
  val resolvedKeyPath: String? get() = filePath.nullize(true) ?: autodetectedKeyPath

  override fun toString(): String = "ConnectionParams($forwardingType, key=$resolvedKeyPath)"
}
