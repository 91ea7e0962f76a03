// Stand-in for the host platform (rd): whether a component is showing, as a property that follows it.
package com.jetbrains.rd.ui.bindable

import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import java.awt.Component
import java.awt.event.HierarchyEvent

fun Component.showingProperty(): IPropertyView<Boolean> = Property(isShowing).also { prop ->
  addHierarchyListener { e -> if (e.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong() != 0L) prop.set(isShowing) }
}
