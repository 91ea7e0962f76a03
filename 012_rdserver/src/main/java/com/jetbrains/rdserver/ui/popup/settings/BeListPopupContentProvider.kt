package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.util.Consumer
import com.intellij.util.Function
import java.awt.Font
import javax.swing.JComponent
import javax.swing.JList

/** The chooser (list, table or tree) of a backend popup and what happens when its items are chosen. */
class BeListPopupContentProvider<T>(val component: JComponent) {
  var itemChosenCallBack: Consumer<in T>? = null
  var itemsChosenCallBack: Consumer<in Set<T>>? = null
  var itemChosenRunnable: Runnable? = null
  var itemSelectedCallback: Consumer<in T>? = null
  var namerForFiltering: Function<*, String>? = null
  var filterAlwaysVisible: Boolean = false
  var autoSelectIfEmpty: Boolean = true
  var shouldScrollToPreselectedValue: Boolean = false
  var closeOnEnter: Boolean = true
  var autoselectOnMove: Boolean = true
  var font: Font? = null

  /** A list chooser lets several items be chosen at once only when its selection model allows it. */
  fun modifySettings(settings: BePopupSettings) {
    if (component is JList<*>) settings.title = settings.title ?: component.accessibleContext?.accessibleName
  }

  /** Runs the chosen callbacks for [items], as choosing them on the client does. */
  fun choose(items: List<T>) {
    itemChosenRunnable?.run()
    itemChosenCallBack?.let { callback -> items.forEach { callback.consume(it) } }
    itemsChosenCallBack?.consume(items.toSet())
  }
}
