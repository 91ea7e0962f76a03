package com.jetbrains.rdserver.ui.converters

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.custom.NewItemSimplePopupPanelConverter
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil
import java.awt.Component
import javax.swing.JComboBox
import javax.swing.JComponent

/** Turns a Swing component of type [T] into a control the client shows. */
interface RdConverter<in T : Component> {
  fun convert(component: T, trackOptions: TrackOptions, lifetime: Lifetime): BeControl
}

/** Where a component is converted; some conversions differ by place. */
enum class BeConversionContext { DEFAULT, POPUP, TREE_GRID, SCROLL_PANE, LUX }

/**
 * How a converted control follows its component for [session]: whether changes of the component reach the control
 * ([componentChangeTrack]) and the client's changes reach the component ([modelChangeTrack]), with hooks around the latter.
 */
class TrackOptions(
  val session: ClientAppSession,
  val componentChangeTrack: Boolean = true,
  val modelChangeTrack: Boolean = true,
  val beforeModelChange: (() -> Unit)? = null,
  val afterModelChange: (() -> Unit)? = null,
  val modelChangeComponentProvider: (() -> Component?)? = null,
  val context: BeConversionContext = BeConversionContext.DEFAULT,
)

/** The converters by component class; the nearest superclass with one converts a component. */
private val converters: Map<Class<*>, () -> RdConverter<*>> = linkedMapOf(
  JComboBox::class.java to { JComboBoxConverter<Any?>() },
  NewItemSimplePopupPanel::class.java to { NewItemSimplePopupPanelConverter() },
)

/** [component] as a control; a component with no converter becomes a plain control that follows its visibility, state and tooltip. */
fun toBeModel(component: Component, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  var type: Class<*>? = component.javaClass
  while (type != null) {
    converters[type]?.let {
      @Suppress("UNCHECKED_CAST")
      return (it() as RdConverter<Component>).convert(component, trackOptions, lifetime)
    }
    type = type.superclass
  }
  return BeControl().also { control ->
    if (component is JComponent) ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, control, lifetime)
  }
}

@JvmName("componentToBeModel")
fun Component.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl = toBeModel(this, trackOptions, lifetime)
