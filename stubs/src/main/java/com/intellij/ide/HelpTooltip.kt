// Stand-in for the host platform: a help tooltip (here the component's plain tooltip) and the data of components.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.components.service
import java.awt.Component
import javax.swing.JComponent

class HelpTooltip {
  private var description: String? = null
  fun setDescription(description: String): HelpTooltip { this.description = description; return this }
  fun installOn(component: JComponent) { component.toolTipText = description }

  companion object {
    @JvmStatic fun dispose(component: Component) { (component as? JComponent)?.toolTipText = null }
    @JvmStatic fun hide(@Suppress("UNUSED_PARAMETER") component: Component) {}
  }
}

class DataManager {
  /** The data of [component] and its parents: their registered providers' answers, else their client properties by key name. */
  fun getDataContext(component: Component): DataContext = DataContext { id ->
    generateSequence(component) { it.parent }.mapNotNull { c ->
      (c as? JComponent)?.let { (it.getClientProperty(DataProvider::class.java) as? DataProvider)?.getData(id) ?: it.getClientProperty(id) }
    }.firstOrNull()
  }

  companion object {
    @JvmStatic fun getInstance(): DataManager = service()
    @JvmStatic fun registerDataProvider(component: JComponent, provider: DataProvider) = component.putClientProperty(DataProvider::class.java, provider)
    @JvmStatic fun removeDataProvider(component: JComponent) = component.putClientProperty(DataProvider::class.java, null)
  }
}
