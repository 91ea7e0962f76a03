// Stand-in for the host platform: the settings groups of a project, gathered from the settings pages registered as extensions.
package com.intellij.ide.actions

import com.intellij.idea.Main
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.project.Project

object ShowSettingsUtilImpl {
  @JvmStatic
  fun getConfigurableGroups(project: Project?, withIdeSettings: Boolean): Array<ConfigurableGroup> {
    val tags = if (withIdeSettings) listOf("applicationConfigurable", "projectConfigurable") else listOf("projectConfigurable")
    val pages = tags.flatMap { Main.extensions(it) }.map {
      ApplicationManager.getApplication().instantiate(Class.forName(it.getAttribute("instance"))) as Configurable
    }
    return arrayOf(object : ConfigurableGroup {
      override fun getDisplayName(): String = "Settings"
      override fun getConfigurables(): Array<Configurable> = pages.toTypedArray()
    })
  }
}
