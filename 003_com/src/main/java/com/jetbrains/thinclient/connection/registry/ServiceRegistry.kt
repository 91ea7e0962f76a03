package com.jetbrains.thinclient.connection.registry

import com.jetbrains.thinclient.connection.ConnectionService

/** The client's services as the link handler reaches them. */
class ServiceRegistry private constructor() {
  val connectionService: ConnectionService get() = ConnectionService.getInstance()

  companion object {
    val instance: ServiceRegistry = ServiceRegistry()
  }
}
