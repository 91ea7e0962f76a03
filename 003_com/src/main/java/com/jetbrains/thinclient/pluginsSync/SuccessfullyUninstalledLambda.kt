/*
 * Wraps a backend uninstall request for one plugin as a suspending function. Invoking it sends the
 * plugin's id string through the manager's uninstallOnBackend call and returns that call's Boolean
 * result.
 */
package com.jetbrains.thinclient.pluginsSync

import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.rd.util.ProgressCoroutineScope

internal class SuccessfullyUninstalledLambda(
    private val manager: ThinClientLanguagePluginsSyncManager,
    private val pluginId: PluginId,
) : suspend (ProgressCoroutineScope) -> Boolean {
    override suspend fun invoke(monitor: ProgressCoroutineScope): Boolean =
        manager.pluginSync.uninstallOnBackend.startSuspending(pluginId.idString)
}
