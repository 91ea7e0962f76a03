package com.jetbrains.thinclient.session


/** A connector that starts the client's session with a host; [tag] names it in logs. */
interface ClientConnector : ConnectorApi {
  val tag: String
  suspend fun start()
}
