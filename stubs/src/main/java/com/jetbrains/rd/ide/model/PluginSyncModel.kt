// Stand-in for the host platform (generated rd model): plug-in install/uninstall calls answered by the backend.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

class PluginSyncModel {
  val installOnBackend = RdCall<String, Boolean>()
  val uninstallOnBackend = RdCall<String, Boolean>()
}

val Solution.pluginSyncModel: PluginSyncModel get() = getOrCreateExtension(PluginSyncModel::class) { PluginSyncModel() }
