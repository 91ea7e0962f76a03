/*
 * Tests the Lux inspector: logging events into a list model and reporting component selection.
 */
package com.jetbrains.thinclient

import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.thinclient.lux.actions.LuxInspectorDialog
import com.jetbrains.thinclient.lux.actions.LuxInspectorDialogIsComponentSelected
import com.jetbrains.thinclient.lux.actions.LuxInspectorDialogRegisterComponent
import javax.swing.DefaultListModel
import javax.swing.JPanel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ThinClientLuxTest {
  @Test
  fun `inspector lists sent events and tells when a component is selected`() {
    val events = DefaultListModel<LxEvent>()
    val event = LxEvent(7)
    // Sending one event must append exactly that event to the list model.
    LuxInspectorDialogRegisterComponent(events).eventSent(event)
    assertEquals(listOf(event), events.elements().toList())

    val dialog = LuxInspectorDialog()
    val selected = LuxInspectorDialogIsComponentSelected(dialog)
    val heard = mutableListOf<Boolean>()
    // The listener must hear true when a panel is selected and false when the selection is
    // cleared, in that order.
    selected.addListener { heard += it }
    dialog.selectedComponent.set(JPanel())
    dialog.selectedComponent.set(null)
    assertEquals(listOf(true, false), heard)
  }
}
