/*
 * Decides whether the client treats a plugin, given by its id string, as installed. It returns
 * true if InstalledPluginsState records the plugin as installed, or if PluginManagerCore reports
 * it installed and the sync manager has not yet checked it.
 */
package com.jetbrains.thinclient.pluginsSync

import com.intellij.ide.plugins.InstalledPluginsState
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.extensions.PluginId
import com.jetbrains.rd.util.lifetime.Lifetime

internal class IsPluginInstalledOnClientLambda : suspend (Lifetime, String) -> Boolean {
    override suspend fun invoke(monitor: Lifetime, pluginIdString: String): Boolean {
        val pluginId = PluginId.getId(pluginIdString)
        val installedPluginsState = InstalledPluginsState.getInstance()

        val wasInstalled = installedPluginsState.wasInstalled(pluginId)
        // Once the id is in alreadyCheckedPlugins, this term is false, and the result rests on
        // wasInstalled alone.
        val existsButWasNotChecked = PluginManagerCore.isPluginInstalled(pluginId) && !ThinClientLanguagePluginsSyncManager.alreadyCheckedPlugins.contains(pluginId)

        return wasInstalled || existsButWasNotChecked
    }
}
