package com.jetbrains.thinclient.session

/** What a link yields: a connector that starts the session, or why there is none. */
interface ConnectorApi

/** The host asks for a handshake before it takes the client. */
object HandshakeRequired : ConnectorApi

/** The host could not be reached. */
object ConnectionFailed : ConnectorApi

/** The host's build does not match the client's. */
class VersionMismatch(val actualBuild: String, val requiredBuild: String) : ConnectorApi
