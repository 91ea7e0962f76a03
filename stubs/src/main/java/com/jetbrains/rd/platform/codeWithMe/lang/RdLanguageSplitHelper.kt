// Stand-in for the host platform (rd): module and extension info of a language plug-in split between frontend and backend.
package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.openapi.components.service
import com.jetbrains.rd.framework.impl.RdCall

class RdLanguageSplitHelper(private val side: Companion.ModuleType) {
  /** This side's modules of the plug-in; this stand-in reads no extension points. */
  fun collectModulesInfo(descriptor: IdeaPluginDescriptor): Companion.ModulesInfo =
    Companion.ModulesInfo(descriptor.contentModules.map { Companion.ModuleInfo(it, side, emptyList()) }, emptyList())

  companion object {
    enum class ModuleType { FE, BE, COMMON }

    enum class WhereItRuns(val allowedTypes: Set<ModuleType>) {
      FRONTEND(setOf(ModuleType.FE)),
      BACKEND(setOf(ModuleType.BE)),
      COMMON(setOf(ModuleType.FE, ModuleType.BE, ModuleType.COMMON)),
    }

    data class ExtensionInfo(val epName: String, val whereItRuns: WhereItRuns, val isAllowed: Boolean, val severity: String, val implementationList: List<String>)
    data class ModuleInfo(val moduleName: String, val moduleType: ModuleType, val extensions: List<ExtensionInfo>)
    data class ModulesInfo(val modules: List<ModuleInfo>, val missingMandatoryExtensions: List<ExtensionInfo>)
  }
}

/** Asks the backend for its side of a plug-in. */
class RdLanguageSplitRpc {
  val modulesInfo = RdCall<String, RdLanguageSplitHelper.Companion.ModulesInfo>()

  suspend fun getModulesInfo(pluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo = modulesInfo.startSuspending(pluginId)

  companion object {
    @JvmStatic fun getInstance(): RdLanguageSplitRpc = service()
  }
}
