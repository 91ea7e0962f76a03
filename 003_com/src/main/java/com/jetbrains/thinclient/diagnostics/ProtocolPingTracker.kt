package com.jetbrains.thinclient.diagnostics

import kotlinx.coroutines.flow.MutableStateFlow

/** The last measured pings to the host, in milliseconds: straight, and through the UI thread. */
class ProtocolPingTracker {
  val pingDirect: MutableStateFlow<Long> = MutableStateFlow(0)
  val pingUiThread: MutableStateFlow<Long> = MutableStateFlow(0)
}
