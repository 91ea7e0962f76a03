package com.intellij.platform.split.connection.registry

internal class ReconnectLoopFallback(private val registry: WireRegistry) {
  suspend fun run() {
    // Nothing to do while a skip reason is set
    if (WireRegistry.getState() != null) {
      return
    }

    registry.expireLoop(registry.lifetime, registry.getInterval())
  }
}
