package com.jetbrains.rdserver.lux.util

import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxGraphicsConfiguration
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxKeyEventType
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import java.awt.AWTEvent
import java.awt.Component
import java.awt.KeyboardFocusManager
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import javax.swing.SwingUtilities

/** Turns the client's Lux input events into AWT events on the host window. */
object UnattendedHostEventHelper {
  /**
   * Dispatches [event] to the component of [window] it is meant for: a mouse event to the deepest component
   * under it (a drag to the component the last press went to), a key event to the focus owner. Gives the dispatched event.
   */
  @JvmStatic
  fun convertAndDispatchLxEvent(@Suppress("UNUSED_PARAMETER") session: ClientAppSession, event: LxEvent, window: Window, lastMousePressedEvent: MouseEvent?): AWTEvent? {
    val awtEvent: AWTEvent = when (event) {
      is LxMouseEvent -> {
        val target = lastMousePressedEvent?.component ?: SwingUtilities.getDeepestComponentAt(window, event.x, event.y) ?: window
        val point = SwingUtilities.convertPoint(window, event.x, event.y, target)
        val id = when (event.type) {
          LxMouseEventType.Pressed -> MouseEvent.MOUSE_PRESSED
          LxMouseEventType.Released -> MouseEvent.MOUSE_RELEASED
          LxMouseEventType.Clicked -> MouseEvent.MOUSE_CLICKED
          LxMouseEventType.Moved -> MouseEvent.MOUSE_MOVED
          LxMouseEventType.Dragged -> MouseEvent.MOUSE_DRAGGED
          LxMouseEventType.Entered -> MouseEvent.MOUSE_ENTERED
          LxMouseEventType.Exited -> MouseEvent.MOUSE_EXITED
          LxMouseEventType.Wheel -> MouseEvent.MOUSE_WHEEL
        }
        MouseEvent(target, id, System.currentTimeMillis(), event.modifiers, point.x, point.y, event.clickCount, false, event.button)
      }
      is LxKeyEvent -> {
        val target: Component = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner ?: window
        val id = when (event.type) {
          LxKeyEventType.Pressed -> KeyEvent.KEY_PRESSED
          LxKeyEventType.Released -> KeyEvent.KEY_RELEASED
          LxKeyEventType.Typed -> KeyEvent.KEY_TYPED
        }
        val keyCode = if (id == KeyEvent.KEY_TYPED) KeyEvent.VK_UNDEFINED else event.keyCode
        KeyEvent(target, id, System.currentTimeMillis(), event.modifiers, keyCode, event.keyChar)
      }
      else -> return null
    }
    IdeEventQueue.getInstance().dispatchEvent(awtEvent)
    return awtEvent
  }
}

/** The client's screen as a graphics configuration. */
fun LxGraphicsConfiguration.fromModel(): LuxGraphicsConfiguration =
  LuxGraphicsConfiguration(Rectangle(bounds.x, bounds.y, bounds.width, bounds.height), scale)
