// Stand-in for the host platform: the settings dialog (headless: it names the pages it shows).
package com.intellij.openapi.options

import com.intellij.openapi.project.Project


open class ShowSettingsUtil {
  /** Pages shown so far, most recent last. */
  val shown: MutableList<String> = mutableListOf()

  open fun editConfigurable(project: Project?, configurable: Configurable): Boolean {
    shown.add(configurable.displayName)
    System.err.println("Settings: ${configurable.displayName}")
    return true
  }

  open fun showSettingsDialog(project: Project?, vararg groups: ConfigurableGroup) {
    for (group in groups) {
      shown.add(group.displayName)
      System.err.println("Settings: ${group.displayName} (${group.configurables.joinToString { it.displayName }})")
    }
  }

  companion object {
    @JvmStatic fun getInstance(): ShowSettingsUtil = com.intellij.openapi.components.service()
  }
}
