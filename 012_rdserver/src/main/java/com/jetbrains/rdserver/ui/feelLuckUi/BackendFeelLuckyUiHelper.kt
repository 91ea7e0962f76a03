package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession
import java.util.concurrent.ConcurrentHashMap

/** Per client session: whether UI code may open its own component popup right now, instead of a backend one. */
class BackendFeelLuckyUiHelper private constructor() {
  @Volatile var componentPopupAllowed: Boolean = false
    private set

  /** Runs [block] with component popups allowed. */
  fun <T> allowComponentPopup(block: () -> T): T {
    val before = componentPopupAllowed
    componentPopupAllowed = true
    try { return block() } finally { componentPopupAllowed = before }
  }

  /** The UI interaction (e.g. an intention run from the Alt-Enter menu) that the code running now serves. */
  @Volatile var uiInteractionMarker: Any? = null
    private set

  /** Runs [block] marked as serving [marker]. */
  fun <T> executeWithUiInteractionMarker(marker: Any, block: () -> T): T {
    val before = uiInteractionMarker
    uiInteractionMarker = marker
    try { return block() } finally { uiInteractionMarker = before }
  }

  companion object {
    private val instances = ConcurrentHashMap<ClientAppSession, BackendFeelLuckyUiHelper>()

    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = instances.computeIfAbsent(session) { BackendFeelLuckyUiHelper() }
  }
}
