package com.jetbrains.codeWithMe.model

/** The local process that asked the forwarded agent, where the IPC can tell. */
class SshRequesterProcessInfo(val pid: Long, val command: String?)

class RequestIdentitiesArg(val requesterProcessInfo: SshRequesterProcessInfo?)

class SignRequestArg(val key: ByteArray, val data: ByteArray, val flags: UInt, val requesterProcessInfo: SshRequesterProcessInfo?, val comment: String?)

sealed class SignRequestResult
class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()
class FailureSignRequestResult : SignRequestResult()

/** Sent with an action update made on a port suggestion. */
class SuggestionTimestampModel(val suggestionId: java.util.UUID)

/** A client's request to show a project-view node: select it, and focus the view if asked. */
class RdProjectViewNavigation(val nodeId: Int, val requestFocus: Boolean)
