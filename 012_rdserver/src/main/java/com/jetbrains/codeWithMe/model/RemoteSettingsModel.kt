package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** The settings sessions the client's settings dialog works with: one per app (null project id) or project. */
class RemoteSettingsModel {
  val remoteSettingsSessions = ViewableMap<RemoteSettingsSessionKey, RemoteSettingsSession>()
}

val IProtocol.remoteSettingsModel: RemoteSettingsModel get() = getOrCreateExtension(RemoteSettingsModel::class) { RemoteSettingsModel() }

data class RemoteSettingsSessionKey(val projectId: RdProjectId?)

/** A settings page as the client lists it; [groupId] names its group. */
class RemoteConfigurableInfo(val id: String, val displayName: String, val groupId: String)
class RemoteConfigurableGroupInfo(val id: String, val displayName: String)

/**
 * One opening of the settings dialog: the pages and groups offered, a model per page the client opened,
 * apply/cancel from the dialog, the search text it highlights, and the disposal handshake.
 */
class RemoteSettingsSession(val configurablesInfos: List<RemoteConfigurableInfo>, val groupInfos: List<RemoteConfigurableGroupInfo>) {
  val configurablesModels = ViewableMap<String, ConfigurableModel>()
  val apply = Signal<Unit>()
  val cancel = Signal<Unit>()
  val searchText: IProperty<String> = Property("")
  val canBeDisposed: IProperty<Boolean> = Property(false)
  val plannedToDispose: IProperty<Boolean> = Property(false)
}

class ConfigurableModel {
  val apply = Signal<Unit>()
  val reset = Signal<Unit>()
  val checkIsModified = Signal<Unit>()
  val isModified: IProperty<Boolean> = Property(false)
  val contentComponent: IProperty<ConfigurableComponent?> = Property(null)
  val topComponentModel: IProperty<TopComponentModel?> = Property(null)
}

class ConfigurableComponent {
  val content: IProperty<ConfigurableComponentContent?> = Property(null)
}

abstract class ConfigurableComponentContent
class EmptyConfigurableComponentContent : ConfigurableComponentContent()
class BeControlConfigurableComponentContent(val control: BeControl) : ConfigurableComponentContent()

class TopComponentModel {
  val topComponentControllerModel: IProperty<TopComponentControllerModel?> = Property(null)
  val topComponent: IProperty<BeControl?> = Property(null)
}

class TopComponentControllerModel {
  val leftComponent: IProperty<BeControl?> = Property(null)
  val progress: IProperty<Boolean> = Property(false)
}
