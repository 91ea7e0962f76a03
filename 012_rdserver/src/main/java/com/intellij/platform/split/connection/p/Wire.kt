package com.intellij.platform.split.connection.p

import com.jetbrains.rd.util.reactive.Property

// The names z, l, v and f are the ones the callers use.

/** A wire's status; [r] tells whether the wire can carry messages. */
open class WireStatus(private val ready: Boolean, private val name: String) {
  fun r(): Boolean = ready
  override fun toString(): String = name
}

/** The observed status of a wire; [M] reads the current one. */
class WireStatusProperty(initial: WireStatus?) : Property<WireStatus?>(initial) {
  fun M(): WireStatus? = value
  override fun toString(): String = "status=$value"
}

/** A wire a client connects through; [M] is its status, null while the wire has none. */
open class z(private val status: WireStatusProperty?) {
  fun M(): WireStatusProperty? = status
}

/** A connected wire. */
class v private constructor() {
  companion object { @JvmField val l: WireStatus = WireStatus(true, "connected") }
}

/** A wire still being connected. */
class f private constructor() {
  companion object { @JvmField val l: WireStatus = WireStatus(false, "connecting") }
}

/** The outcome of a connection negotiation. */
enum class l { ACCEPTED, USER_DECLINED, GUEST_LIMIT_REACHED, PASSWORD_REQUIRED, DECLINED }
