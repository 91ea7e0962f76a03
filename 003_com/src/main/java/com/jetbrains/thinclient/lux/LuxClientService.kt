package com.jetbrains.thinclient.lux

import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.p.p.p.WireStatistics

/** The frontend's Lux state: the wire statistics when gathered. */
class LuxClientService {
  var wireStats: WireStatistics? = null

  companion object {
    fun getInstance(): LuxClientService = service()
  }
}
