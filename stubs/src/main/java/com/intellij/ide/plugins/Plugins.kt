// Stand-in for the host platform: installed plug-ins and the ones installed in this session.
package com.intellij.ide.plugins

import com.intellij.openapi.extensions.PluginId

interface IdeaPluginDescriptor {
  val pluginId: PluginId
  /** Names of the plug-in's content modules. */
  val contentModules: List<String>
  fun isEnabled(): Boolean = true
  /** The paid product code of the plug-in, if it has one. */
  fun getProductCode(): String? = null
}

object PluginManager {
  private val plugins = java.util.concurrent.CopyOnWriteArrayList<IdeaPluginDescriptor>()
  @JvmStatic fun getPlugins(): List<IdeaPluginDescriptor> = plugins
  @JvmStatic fun addPlugin(descriptor: IdeaPluginDescriptor) { plugins.add(descriptor) }
}

/** Notified when a plug-in is loaded or unloaded without a restart. */
interface DynamicPluginListener {
  fun pluginLoaded(pluginDescriptor: IdeaPluginDescriptor) {}
  fun pluginUnloaded(pluginDescriptor: IdeaPluginDescriptor, isUpdate: Boolean) {}

  companion object {
    @JvmField val TOPIC: com.intellij.util.messages.Topic<DynamicPluginListener> = com.intellij.util.messages.Topic(DynamicPluginListener::class.java)
  }
}

object PluginManagerCore {
  private val installed = java.util.concurrent.ConcurrentHashMap.newKeySet<PluginId>()
  @JvmStatic fun isPluginInstalled(id: PluginId): Boolean = id in installed
  @JvmStatic fun addInstalled(id: PluginId) { installed.add(id) }
  /** Whether the IDE runs from its sources (a development build), not an installation. */
  @JvmStatic fun isRunningFromSources(): Boolean = System.getProperty("idea.running.from.sources") == "true"
}

class InstalledPluginsState {
  private val installedThisSession = java.util.concurrent.ConcurrentHashMap.newKeySet<PluginId>()
  fun wasInstalled(id: PluginId): Boolean = id in installedThisSession
  fun onPluginInstall(id: PluginId) { installedThisSession.add(id); PluginManagerCore.addInstalled(id) }

  companion object {
    private val instance = InstalledPluginsState()
    @JvmStatic fun getInstance(): InstalledPluginsState = instance
  }
}

/** The settings page listing the plug-ins. */
class PluginManagerConfigurable : com.intellij.openapi.options.Configurable {
  override fun getDisplayName(): String = "Plugins"
}
