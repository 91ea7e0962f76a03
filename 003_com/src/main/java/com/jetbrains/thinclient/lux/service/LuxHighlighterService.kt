package com.jetbrains.thinclient.lux.service

/** The Lux debug overlay's state. */
object LuxHighlighterService {
  @Volatile var flowMarker: String? = null
    private set

  fun setFlowMarker(marker: String) { flowMarker = marker }
}
