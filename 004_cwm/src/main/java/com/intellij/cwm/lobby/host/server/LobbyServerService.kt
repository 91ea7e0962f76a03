package com.intellij.cwm.lobby.host.server

import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.net.URI
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage

/** The lobby server a project's sessions are announced on: the configured one, or one this host runs unmanaged. */
class LobbyServerService(private val project: Project) {
  @Volatile private var unmanaged: URI? = null

  /** Serves the lobby from this host on [host]:[port] instead of the configured server. */
  fun startUnmanaged(host: String, port: Int) {
    unmanaged = URI("http", null, host, port, "/", null, null)
  }

  /** The lobby's URL once the settings are loaded: the unmanaged one if started, else the configured public server. */
  fun getCurrentLobbyUrl(): CompletionStage<URI> {
    unmanaged?.let { return CompletableFuture.completedFuture(it) }
    return CodeWithMeSystemSettings.getInstance().configuration.thenApply { config ->
      when (config) {
        is LobbyServerConfiguration.Public -> config.url.serverURL.toURI()
        else -> error("No lobby server in $config")
      }
    }
  }

  companion object {
    fun getInstance(project: Project): LobbyServerService = project.service()
  }
}
