/*
 * Callable that runs the startup activity's imported-config notification for one project, and
 * skips it once that project is disposed.
 */
package com.jetbrains.thinclient.editors

import com.intellij.openapi.project.Project

internal class ThinClientStartupActivityExecute3(private val project: Project,
                                                 private val activity: ThinClientStartupActivity) {
    suspend operator fun invoke() {
        if (!project.isDisposed) {
            activity.notifyAboutImportedConfigs(project)
        }
    }
}
