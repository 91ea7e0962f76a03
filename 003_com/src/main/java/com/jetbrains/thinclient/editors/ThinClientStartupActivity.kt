/*
 * Runs the thin client's startup work for each opened project and logs when client settings were
 * imported.
 */
package com.jetbrains.thinclient.editors

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

internal class ThinClientStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    // Hands the project and this activity to ThinClientStartupActivityExecute3 and runs it at
    // once.
    ThinClientStartupActivityExecute3(project, this)()
  }

  fun notifyAboutImportedConfigs(project: Project) {
    logger<ThinClientStartupActivity>().info("Client settings imported for ${project.name}")
  }
}
