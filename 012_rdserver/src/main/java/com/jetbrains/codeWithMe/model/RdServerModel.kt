package com.jetbrains.codeWithMe.model

/** The local process that asked the forwarded agent, where the IPC can tell; its tree of parents when known. */
class SshRequesterProcessInfo(val pid: Long, val executable: String?, val fullCommandLine: String?, val processTree: String?)

class RequestIdentitiesArg(val requesterProcess: SshRequesterProcessInfo?)

class SignRequestArg(val key: ByteArray, val data: ByteArray, val flags: UInt, val requesterProcess: SshRequesterProcessInfo?, val comment: String?)

sealed class SignRequestResult
class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()
class FailureSignRequestResult : SignRequestResult()

/** Sent with an action update made on a port suggestion. */
class SuggestionTimestampModel(val suggestionId: java.util.UUID)

/** A client's request to show a project-view node: select it, and focus the view if asked. */
class RdProjectViewNavigation(val nodeId: Int, val requestFocus: Boolean)
