package com.intellij.platform.split.connection.wire

import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration

enum class WireStatus { Connecting, Connected, Disconnected }

/** A wire's status and its current read/write rates. */
class WireStats(val status: WireStatus) {
  val readBytesSpeedKbs: Property<Long> = Property(0L)
  val writtenBytesSpeedKbs: Property<Long> = Property(0L)
}

/** Delays applied to a transport's messages (to emulate a slower network). */
interface TransportTimeouts {
  fun applyPingDelay(delay: Duration)
}

interface WireExtension {
  fun transportTimeouts(): TransportTimeouts
}

/** A client's wire: its statistics, whether it is connected, and its transport extension if any. */
interface Wire {
  val connected: IPropertyView<Boolean>
  fun stats(): IPropertyView<WireStats>
  fun wireExtension(): WireExtension?
}
