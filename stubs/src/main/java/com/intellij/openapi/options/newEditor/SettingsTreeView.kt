// Stand-in for the host platform: the settings tree; a page's project is the one it was made for (here: the one given).
package com.intellij.openapi.options.newEditor

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project

object SettingsTreeView {
  @JvmStatic fun prepareProject(project: Project?, @Suppress("UNUSED_PARAMETER") configurable: Configurable): Project? = project
}
