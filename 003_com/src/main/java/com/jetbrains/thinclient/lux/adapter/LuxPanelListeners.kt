package com.jetbrains.thinclient.lux.adapter

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.awt.event.HierarchyEvent
import java.awt.event.HierarchyListener

/** Sends the panel's size and position to the model when it is resized or moved. */
internal class LuxPanelResizeListener(private val panel: LuxFrontendPanel) : ComponentAdapter() {
  override fun componentResized(e: ComponentEvent) { panel.adapter?.updateSizeForModel() }
  override fun componentMoved(e: ComponentEvent) { if (panel.isShowing) panel.adapter?.updatePositionForModel() }
}

/** Sends the panel's position to the model when one of its parents moves or it is added to another parent. */
internal class LuxPanelParentListener(private val lifetime: Lifetime, private val panel: LuxFrontendPanel) : HierarchyListener {
  override fun hierarchyChanged(e: HierarchyEvent) {
    if (!lifetime.isAlive || e.changeFlags and HierarchyEvent.PARENT_CHANGED.toLong() == 0L) return
    if (panel.isShowing) panel.adapter?.updatePositionForModel()
  }
}
