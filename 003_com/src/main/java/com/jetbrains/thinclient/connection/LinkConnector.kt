/*
 * Builds a ThinClientConnector from a link's user name and URI, through one shared instance.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.link.ConnectionFlowArguments
import com.jetbrains.thinclient.session.ConnectorApi
import com.jetbrains.thinclient.session.ThinClientConnector

/** Makes the connector for a link. */
class LinkConnector private constructor() {
  /**
   * Each call makes a new connector, and none is kept.
   */
  fun connect(arguments: ConnectionFlowArguments): ConnectorApi = ThinClientConnector(arguments.userName, arguments.uri)

  companion object {
    val instance: LinkConnector = LinkConnector()
  }
}
