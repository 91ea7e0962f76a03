// Stand-in for the host platform: the settings dialog's view of its groups, which pages may look up to select or refresh pages.
package com.intellij.openapi.options.ex

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import org.jetbrains.concurrency.Promise

abstract class Settings(val groups: List<ConfigurableGroup>) {
  protected abstract fun selectImpl(configurable: Configurable?): Promise<in Any>

  open fun checkModified(configurable: Configurable) {}

  open fun getConfigurableWithInitializedUiComponent(configurable: Configurable, initializeUiComponentIfNotYet: Boolean): Configurable? = configurable

  companion object {
    @JvmField val KEY: DataKey<Settings> = DataKey.create("SettingsEditor")
  }
}

object ConfigurableCardPanel {
  @JvmStatic fun createConfigurableComponent(configurable: Configurable): javax.swing.JComponent? = configurable.createComponent()
}
