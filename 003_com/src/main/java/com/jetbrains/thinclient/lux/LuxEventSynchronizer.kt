package com.jetbrains.thinclient.lux

import com.jetbrains.rd.ide.model.LxEvent

/** Sends frontend events to the host. */
class LuxEventSynchronizer {
  /** Hears each event sent. */
  interface LuxEventListener {
    fun eventSent(event: LxEvent)
  }
}
