// Stand-in for the host platform: the IDE toolkit's graphics environment, focus peer and mouse peer.
package com.intellij.platform.impl.toolkit

import java.awt.Component
import java.awt.GraphicsConfiguration
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.FocusEvent

/** The screens of the connected client; the configuration whose bounds hold most of a rectangle is chosen. */
class IdeGraphicsEnvironment private constructor() {
  val configurations: MutableList<GraphicsConfiguration> = mutableListOf()

  fun findGraphicsConfigurationFor(rectangle: Rectangle): GraphicsConfiguration? =
    configurations.maxByOrNull { it.bounds.intersection(rectangle).let { r -> if (r.isEmpty) 0 else r.width * r.height } }

  companion object {
    private val instance = IdeGraphicsEnvironment()
    @JvmStatic fun getInstance(): IdeGraphicsEnvironment = instance
  }
}

object IdeKeyboardFocusManagerPeer {
  /** Sends focus-lost to the old owner and focus-gained to [lightweightChild]. */
  @JvmStatic fun deliverFocus(focusOwner: Component?, lightweightChild: Component, @Suppress("UNUSED_PARAMETER") window: Window, temporary: Boolean,
                              @Suppress("UNUSED_PARAMETER") focusedWindowChangeAllowed: Boolean, @Suppress("UNUSED_PARAMETER") time: Long, cause: FocusEvent.Cause): Boolean {
    focusOwner?.dispatchEvent(FocusEvent(focusOwner, FocusEvent.FOCUS_LOST, temporary, lightweightChild, cause))
    lightweightChild.dispatchEvent(FocusEvent(lightweightChild, FocusEvent.FOCUS_GAINED, temporary, focusOwner, cause))
    return true
  }
}

object IdeMouseInfoPeer {
  /** The component the client's mouse is over, as its events last reported. */
  @JvmStatic var componentUnderCursor: Component? = null
}
