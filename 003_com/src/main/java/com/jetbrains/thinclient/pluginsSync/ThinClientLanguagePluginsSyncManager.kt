/*
 * Reaches the plug-in sync model through a project's protocol solution, and keeps a shared record
 * of plug-ins already checked.
 */
package com.jetbrains.thinclient.pluginsSync

import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.pluginSyncModel
import com.jetbrains.thinclient.connection.ProjectModelLocator

/** Keeps the language plug-ins of client and backend in step. */
internal class ThinClientLanguagePluginsSyncManager(project: Project) {
  /**
   * Fails when the project has no Solution service, because locate asserts that it is non-null.
   */
  val pluginSync = ProjectModelLocator.locate(project).pluginSyncModel

  companion object {
    /**
     * Shared by all projects, safe for concurrent adds, and never cleared here.
     */
    val alreadyCheckedPlugins: MutableSet<PluginId> = java.util.concurrent.ConcurrentHashMap.newKeySet()
  }
}
