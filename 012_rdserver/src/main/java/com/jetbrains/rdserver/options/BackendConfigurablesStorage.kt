package com.jetbrains.rdserver.options

import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RemoteConfigurableGroupInfo
import com.jetbrains.codeWithMe.model.RemoteConfigurableInfo

/** The settings pages of [project] (and the IDE's) offered to the client, each under an id unique in the storage. */
internal class BackendConfigurablesStorage(project: Project?) {
  private val groups = ShowSettingsUtilImpl.getConfigurableGroups(project, true)
  private val byId = LinkedHashMap<String, Configurable>()

  val groupInfos: List<RemoteConfigurableGroupInfo>
  val configurablesInfos: List<RemoteConfigurableInfo>

  init {
    val infos = ArrayList<RemoteConfigurableInfo>()
    groupInfos = groups.mapIndexed { index, group ->
      val groupId = "group.$index"
      for (configurable in group.configurables) {
        var id = configurable.javaClass.name
        var n = 1
        while (id in byId) id = "${configurable.javaClass.name}.${n++}"
        byId[id] = configurable
        infos.add(RemoteConfigurableInfo(id, configurable.displayName, groupId))
      }
      RemoteConfigurableGroupInfo(groupId, group.displayName)
    }
    configurablesInfos = infos
  }

  val configurables: Array<Configurable> get() = byId.values.toTypedArray()

  fun getConfigurable(id: String): Configurable? = byId[id]
}

/** The page's provider of a component above its content, when it has one. */
internal fun Configurable.asTopComponentProvider(): Configurable.TopComponentProvider? = this as? Configurable.TopComponentProvider
