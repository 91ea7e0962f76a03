package com.intellij.cwm.plugin.options

import com.intellij.openapi.components.service
import com.intellij.openapi.util.registry.Registry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.net.URL
import java.util.concurrent.CompletableFuture

/** A lobby server's URL and whether the user may change it. */
class LobbyUrl(val serverURL: URL, val isEditable: Boolean)

/** Which lobby server sessions use. */
sealed class LobbyServerConfiguration {
  object Loading : LobbyServerConfiguration()
  object Disabled : LobbyServerConfiguration()
  class Enterprise(val url: LobbyUrl) : LobbyServerConfiguration()
  class Public(val url: LobbyUrl) : LobbyServerConfiguration()
}

/**
 * The collaboration settings of this installation. The lobby URL is the `cwm.lobby.url` setting (stored in the
 * properties component); empty means the default public server. `cwm.lobby.enterprise` marks it as an enterprise one.
 */
class CodeWithMeSystemSettings {
  private val config = MutableStateFlow<LobbyServerConfiguration>(LobbyServerConfiguration.Loading)
  val currentConfig: StateFlow<LobbyServerConfiguration> get() = config

  /** Completes with the first loaded configuration. */
  val configuration: CompletableFuture<LobbyServerConfiguration> = CompletableFuture.supplyAsync { load() }

  private fun load(): LobbyServerConfiguration {
    val stored = Registry.stringValue(LOBBY_URL_PROPERTY)
    val url = LobbyUrl(if (stored.isEmpty()) DEFAULT_LOBBY_URL else URL(stored), isEditable = true)
    return (if (Registry.`is`("cwm.lobby.enterprise", false)) LobbyServerConfiguration.Enterprise(url) else LobbyServerConfiguration.Public(url))
      .also { config.value = it }
  }

  fun setLobbyUrlToPropertiesComponent(url: URL) {
    Registry.setValue(LOBBY_URL_PROPERTY, url.toString())
    load()
  }

  companion object {
    private const val LOBBY_URL_PROPERTY = "cwm.lobby.url"
    val DEFAULT_LOBBY_URL: URL = URL("https://localhost/lobby")

    fun getInstance(): CodeWithMeSystemSettings = service()
  }
}
