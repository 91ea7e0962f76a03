package com.jetbrains.rdserver.ui.converters.utils

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.beans.PropertyChangeListener
import javax.swing.JComponent

/** Keeps a control's properties in step with its Swing component's. */
object ComponentPropertiesTrackerUtil {
  /** Copies visibility, enabled state and tooltip now and, when tracking component changes, on each change while [lifetime] lasts. */
  fun trackComponentDefaultProperties(component: JComponent, trackOptions: TrackOptions, control: BeControl, lifetime: Lifetime) {
    fun copy() {
      control.visible.set(if (component.isVisible) ControlVisibility.Visible else ControlVisibility.Hidden)
      control.enabled.set(component.isEnabled)
      control.tooltip.set(component.toolTipText)
    }
    copy()
    if (!trackOptions.componentChangeTrack) return
    val propertyListener = PropertyChangeListener { if (it.propertyName == "enabled" || it.propertyName == JComponent.TOOL_TIP_TEXT_KEY) copy() }
    val visibilityListener = object : ComponentAdapter() {
      override fun componentShown(e: ComponentEvent?) = copy()
      override fun componentHidden(e: ComponentEvent?) = copy()
    }
    lifetime.bracketIfAlive({
      component.addPropertyChangeListener(propertyListener)
      component.addComponentListener(visibilityListener)
    }, {
      component.removePropertyChangeListener(propertyListener)
      component.removeComponentListener(visibilityListener)
    })
  }

  /** Hands [handler] the component's client property [name] now and, when tracking component changes, each new value. */
  fun trackComponentNamedProperty(component: JComponent, name: String, trackOptions: TrackOptions, lifetime: Lifetime, handler: (Any?) -> Unit) {
    handler(component.getClientProperty(name))
    if (!trackOptions.componentChangeTrack) return
    val listener = PropertyChangeListener { if (it.propertyName == name) handler(it.newValue) }
    lifetime.bracketIfAlive({ component.addPropertyChangeListener(name, listener) }, { component.removePropertyChangeListener(name, listener) })
  }
}
