package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.application.EDT
import com.intellij.util.messages.Topic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** Whether the connection settings widget applies its emulated delays. */
class ConnectionConfigurationWidgetService {
  @Volatile var isEnabled: Boolean = false
}

interface ConnectionConfigurationWidgetInternalListener {
  fun onStateChanged(state: Boolean)

  companion object {
    val TOPIC: Topic<ConnectionConfigurationWidgetInternalListener> =
      Topic("connection configuration widget", ConnectionConfigurationWidgetInternalListener::class.java)
  }
}

/** Emulates a slow UI round trip: holds the UI thread for the set delay once a second. */
class ConnectionWidgetDelayableUiProcessor(private val scope: CoroutineScope) {
  @Volatile private var uiDelay: Duration = Duration.ZERO

  fun setDelay(delay: Duration) {
    uiDelay = delay
  }

  fun launchUiDelaysProcessor() {
    scope.launch(Dispatchers.EDT) {
      while (isActive) {
        if (uiDelay.isPositive()) Thread.sleep(uiDelay.inWholeMilliseconds)
        delay(1.seconds)
      }
    }
  }
}

/** A ping's delay spread over its two directions: each way gets half. */
internal fun Duration.toTransportDelay(): Duration = this / 2
