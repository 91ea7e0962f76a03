// Stand-in for the host platform: drag and drop between components (sources and targets registered on components).
package com.intellij.ide.dnd

import com.intellij.openapi.components.service
import java.awt.Point
import java.awt.datatransfer.Transferable
import java.awt.dnd.DragSourceDropEvent
import javax.swing.JComponent

enum class DnDAction { COPY, MOVE, LINK }

class DnDDragStartBean(val attachedObject: Any)

interface DnDEvent {
  val attachedObject: Any?
  val action: DnDAction?
  val point: Point?
}

interface DnDSource {
  fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean
  fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean?
  fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {}
}

interface DnDTarget {
  fun update(event: DnDEvent): Boolean
  fun drop(event: DnDEvent)
}

/** A drop from outside the IDE. */
interface DnDNativeTarget : DnDTarget {
  class EventInfo(val transferable: Transferable)
}

class DnDManager {
  private val sources = HashMap<JComponent, DnDSource>()
  private val targets = HashMap<JComponent, DnDTarget>()

  /**
   * Only records the pair; the platform's manager also hooks the component into Swing drag and
   * drop, so here no drag ever starts.
   */
  fun registerSource(source: DnDSource, component: JComponent) { sources[component] = source }
  fun registerTarget(target: DnDTarget, component: JComponent) { targets[component] = target }
  fun getSource(component: JComponent): DnDSource? = sources[component]
  fun getTarget(component: JComponent): DnDTarget? = targets[component]

  companion object {
    @JvmStatic fun getInstance(): DnDManager = service()
  }
}
