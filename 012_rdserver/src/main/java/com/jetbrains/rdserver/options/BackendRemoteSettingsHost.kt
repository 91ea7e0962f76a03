/*
 * Hosts the backend side of remote settings for one client app session, optionally tied to a
 * project. bind publishes a RemoteSettingsSession into the shared RemoteSettingsModel under a
 * per-project key, and asks for a refresh whenever a plugin is loaded or unloaded. For a
 * controller client, createNewSession builds configurables from BackendConfigurablesStorage and
 * wires each client-opened configurable's apply, reset and isModified signals to the real
 * configurable. It also sends each configurable's Swing component to the client.
 * initializedConfigurables caches those components until the dialog-level apply or cancel signal
 * applies the pending changes and disposes them. Log texts and the window key come from
 * EncodedStrings tables, which are unmasked on first use.
 */
package com.jetbrains.rdserver.options

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.DataManager
import com.intellij.ide.plugins.DynamicPluginListener
import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.ConfigurableCardPanel
import com.intellij.openapi.options.ex.Settings
import com.intellij.openapi.options.newEditor.SettingsTreeView
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.codeWithMe.model.RemoteSettingsModel
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.lux.util.createDirectTransferComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import java.awt.Component
import java.awt.Window
import java.lang.reflect.InvocationTargetException
import java.util.IdentityHashMap
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel
import javax.swing.SwingUtilities

/**
 * Lives as long as lifetime: subscriptions, signal handlers and the data provider registration are
 * all bound to it or to lifetimes nested in it.
 */
internal class BackendRemoteSettingsHost(
  private val lifetime: Lifetime,
  private val project: Project?,
  private val session: ClientAppSession,
) {

  companion object {
    /**
     * Main table of 30 slots; each decode call picks its slot from its first and third arguments,
     * so call sites sharing a third argument form a group.
     */
    private val strings = EncodedStrings(
      size = 30,
      packed = arrayOf("", ""),
      firstChunkLengths = intArrayOf(8, 11),
      chunkMasks = intArrayOf(22, 126),
      chunkKey = intArrayOf(112, 50, 36, 123, 105, 74, 33),
      indexMask = 0xffffae79.toInt(),
      keyTable = intArrayOf(
        250, 155, 32, 103, 176, 198, 15, 28, 159, 5, 51, 145, 37, 208, 99, 170,
        20, 228, 6, 13, 55, 199, 223, 84, 92, 248, 230, 86, 222, 225, 83, 39,
        150, 221, 111, 220, 117, 19, 130, 16, 66, 245, 109, 53, 7, 59, 89, 80,
        105, 196, 175, 178, 12, 81, 74, 26, 112, 213, 91, 185, 174, 46, 77, 236,
        61, 34, 36, 68, 189, 69, 97, 64, 94, 63, 200, 183, 202, 165, 131, 180,
        156, 227, 24, 4, 119, 44, 237, 253, 8, 126, 123, 201, 62, 21, 205, 215,
        244, 47, 238, 135, 33, 147, 3, 30, 67, 56, 113, 114, 10, 164, 79, 70,
        233, 167, 160, 172, 149, 104, 173, 142, 204, 191, 210, 125, 161, 232, 116, 73,
        98, 192, 101, 206, 132, 90, 45, 146, 251, 48, 254, 169, 243, 57, 18, 128,
        235, 88, 239, 118, 188, 0, 151, 216, 154, 193, 93, 194, 50, 177, 214, 35,
        252, 249, 218, 108, 49, 82, 152, 219, 158, 115, 163, 179, 65, 106, 157, 76,
        166, 246, 23, 143, 2, 122, 42, 184, 38, 124, 127, 203, 14, 186, 9, 197,
        52, 134, 133, 140, 27, 85, 224, 100, 181, 40, 162, 31, 195, 22, 17, 231,
        209, 168, 144, 75, 211, 25, 182, 240, 41, 141, 58, 96, 217, 247, 255, 43,
        190, 138, 153, 107, 241, 171, 242, 71, 226, 11, 110, 95, 121, 234, 54, 187,
        60, 229, 137, 102, 29, 136, 148, 87, 129, 207, 120, 139, 1, 212, 72, 78,
      ),
    )

    /**
     * Two-slot table, read only by the trace written after a session has been built.
     */
    private val sessionStrings = EncodedStrings(
      size = 2,
      packed = arrayOf(""),
      firstChunkLengths = intArrayOf(29),
      chunkMasks = intArrayOf(25),
      chunkKey = intArrayOf(85, 4, 104, 21, 18, 96, 30),
      indexMask = 0xffffa4e4.toInt(),
      keyTable = intArrayOf(
        96, 203, 247, 50, 83, 240, 252, 164, 242, 109, 76, 66, 101, 217, 80, 131,
        147, 67, 51, 54, 69, 34, 200, 183, 38, 182, 138, 196, 245, 84, 107, 178,
        186, 118, 43, 89, 13, 41, 128, 253, 119, 162, 58, 251, 17, 150, 88, 32,
        166, 46, 94, 181, 7, 91, 255, 249, 102, 212, 95, 86, 2, 110, 206, 16,
        238, 226, 21, 18, 114, 56, 194, 65, 189, 172, 193, 44, 42, 55, 158, 211,
        135, 25, 98, 184, 132, 72, 6, 117, 125, 120, 153, 149, 14, 33, 3, 152,
        90, 124, 52, 87, 248, 215, 122, 214, 228, 195, 4, 142, 243, 199, 241, 197,
        61, 222, 179, 116, 37, 20, 140, 36, 35, 39, 27, 157, 246, 134, 144, 210,
        53, 167, 127, 59, 161, 30, 136, 209, 73, 151, 11, 218, 173, 244, 111, 198,
        31, 204, 223, 227, 187, 180, 207, 133, 71, 171, 103, 92, 77, 68, 163, 229,
        10, 202, 22, 239, 224, 57, 15, 104, 19, 169, 112, 85, 170, 219, 130, 49,
        82, 156, 146, 29, 75, 174, 137, 106, 234, 143, 74, 64, 155, 220, 0, 141,
        148, 60, 233, 79, 250, 145, 93, 231, 26, 81, 159, 40, 70, 225, 154, 47,
        176, 129, 63, 185, 8, 168, 190, 175, 123, 5, 165, 221, 208, 48, 99, 78,
        235, 205, 188, 115, 230, 100, 254, 97, 191, 213, 12, 108, 216, 1, 237, 113,
        62, 45, 126, 201, 23, 28, 9, 24, 177, 139, 192, 236, 160, 105, 121, 232,
      ),
    )

    /**
     * Set to true on the root pane of a JDialog that already holds a configurable component (see
     * createComponent); it is not private, so code outside the companion can check for it.
     */
    val SETTINGS_HOST_WINDOW_KEY: Key<Boolean> =
      Key.create(strings.decode(-451459188, -451445404, 112816357435886L.toInt()))

    private val LOG = logger<BackendRemoteSettingsHost>()
  }

  /**
   * Remote Configurables settings session key.
   * It is used to identify session in the storage where they are stored.
   * [project] is null if it is app session
   */
  private val key = RemoteSettingsSessionKey(project?.rdProjectId)

  /**
   * Read through session.protocol on every access instead of being stored.
   */
  private val model: RemoteSettingsModel get() = session.protocol.remoteSettingsModel

  /**
   * True from the moment a refresh is scheduled until that scheduled coroutine starts; it lets
   * several requests share one refresh.
   */
  private val isRefreshRequested = AtomicBoolean(false)

  /**
   * Keyed by identity, so configurables that override equals never share an entry. A stored null
   * is not treated as cached: the next call with createIfNeeded true tries creation again.
   */
  private val initializedConfigurables = IdentityHashMap<Configurable, JComponent?>()

  /**
   * Returns the cached component, or builds one through ConfigurableCardPanel only when
   * createIfNeeded is true. With false it just peeks, as the Settings override does when asked not
   * to initialize the UI.
   */
  private fun getComponent(configurable: Configurable, createIfNeeded: Boolean): JComponent? {
    var component = initializedConfigurables[configurable]
    if (component == null && createIfNeeded) {
      component = ConfigurableCardPanel.createConfigurableComponent(configurable)
      initializedConfigurables[configurable] = component
    }
    return component
  }

  /**
   * Calls disposeUIResources on every cached configurable, including those whose component came
   * back null, then empties the cache so the next dialog creates fresh components.
   */
  private fun disposeComponents() {
    initializedConfigurables.keys.forEach {
      it.disposeUIResources()
    }
    initializedConfigurables.clear()
  }

  /**
   * The first refresh runs on the EDT before the plugin listener is attached, so plugin events
   * only trigger refreshes once an initial session exists. The returned Job completes once the
   * subscription is made.
   */
  fun bind(): Job = lifetime.coroutineScope.launch {
    withContext(Dispatchers.EDT) {
      refreshRemoteSettingsModel()
    }
    // Tying the connection to a disposable nested in lifetime drops the subscription when lifetime
    // ends.
    val connection = ApplicationManager.getApplication().messageBus.connect(lifetime.createNestedDisposable())
    connection.subscribe(DynamicPluginListener.TOPIC, object : DynamicPluginListener {
      override fun pluginLoaded(pluginDescriptor: IdeaPluginDescriptor) {
        requestRefresh()
      }

      override fun pluginUnloaded(pluginDescriptor: IdeaPluginDescriptor, isUpdate: Boolean) {
        requestRefresh()
      }
    })
  }

  /**
   * Requests refresh of [model]; requests made before the pending refresh starts are merged into it.
   */
  private fun requestRefresh() {
    // Only the caller that flips the flag from false to true schedules work. For example, two
    // pluginLoaded events in a row before the EDT runs produce one refresh.
    if (!isRefreshRequested.compareAndSet(false, true))
      return
    lifetime.coroutineScope.launch(Dispatchers.EDT) {
      // Cleared before refreshing, so a request that arrives while this refresh runs schedules
      // another one instead of being lost.
      isRefreshRequested.set(false)
      refreshRemoteSettingsModel()
    }
  }

  /**
   * Has four outcomes: with no session for key, publish a new one; if the client has released the
   * current one, replace it; if it is already marked, do nothing; otherwise mark it and wait for
   * the client to release it.
   */
  private suspend fun refreshRemoteSettingsModel() {
    val stringKey = 25184344384640L.toInt()
    // key holds a null project id for the app-level session.
    val oldRemoteSession = model.remoteSettingsSessions[key]
    if (oldRemoteSession == null) {
      LOG.trace(strings.decode(1343818490, 1343817881, stringKey))
      model.remoteSettingsSessions[key] = createNewSession()
      return
    }
    if (oldRemoteSession.canBeDisposed.value) {
      LOG.trace(strings.decode(1343818493, 1343822043, stringKey))
      model.remoteSettingsSessions[key] = createNewSession()
      return
    }
    // A session already marked has its canBeDisposed handler in place, so returning here avoids
    // adding a second handler.
    if (oldRemoteSession.plannedToDispose.value) {
      LOG.trace(strings.decode(1343818495, -1343844102, stringKey))
      return
    }

    LOG.trace(strings.decode(1343818492, 1343822412, stringKey))
    // Marks the live session so that later refreshes stop at the plannedToDispose check above.
    oldRemoteSession.plannedToDispose.set(true)

    // once the client lets the session go, a new one is created by the next refresh
    oldRemoteSession.canBeDisposed.advise(lifetime) { reallyCanBeDisposed ->
      val lambdaStringKey = 70757449954189L.toInt()
      LOG.trace(strings.decode(2136268256, -2136255757, lambdaStringKey) + reallyCanBeDisposed)
      if (reallyCanBeDisposed) {
        LOG.trace(strings.decode(2136268257, 2136266873, lambdaStringKey))
        // The scheduled refresh then finds canBeDisposed true and replaces the session.
        requestRefresh()
      }
    }
  }

  /**
   * Runs on Dispatchers.Default. A non-controller client gets an empty session with no handlers,
   * so it sees no configurables and cannot apply anything.
   */
  private suspend fun createNewSession(): RemoteSettingsSession {
    return withContext(Dispatchers.Default) {
      if (!session.isController) {
        return@withContext RemoteSettingsSession(emptyList(), emptyList())
      }

      // A new storage per session, so each published session has its own configurable instances.
      val configurablesStorage = BackendConfigurablesStorage(project)
      val session = RemoteSettingsSession(configurablesStorage.configurablesInfos, configurablesStorage.groupInfos)

      // Configurables that may hold unsaved edits: those the client opened, plus any that call
      // checkModified on the Settings below. Only these are checked at apply time.
      val probablyChangedConfigurables = mutableSetOf<UnnamedConfigurable>()
      // A single unnamed group wraps every configurable from the storage; it is shared by Settings
      // and the spotlight manager.
      val group = object : ConfigurableGroup {
        override fun getDisplayName(): String = ""

        override fun getConfigurables(): Array<Configurable> = configurablesStorage.configurables
      }
      val groups = listOf(group)
      // A Settings whose selection requests resolve at once with no navigation. checkModified only
      // records the configurable, and UI initialization requests go to the shared component cache.
      val mySettings = object : Settings(groups) {
        override fun selectImpl(configurable: Configurable?): Promise<in Any> = resolvedPromise()

        override fun checkModified(configurable: Configurable) {
          probablyChangedConfigurables.add(configurable)
        }

        override fun getConfigurableWithInitializedUiComponent(configurable: Configurable,
                                                               initializeUiComponentIfNotYet: Boolean): Configurable? {
          getComponent(configurable, initializeUiComponentIfNotYet)
          return configurable
        }
      }
      // configurables looking up Settings from their data context get the backend one
      val dataContextPanel = JPanel()
      // bracketIfAlive registers the provider only if lifetime is still alive, and removes it when
      // lifetime ends.
      lifetime.bracketIfAlive(
        {
          DataManager.registerDataProvider(dataContextPanel) {
            when {
              // Only Settings.KEY is answered; every other data key gets null.
              Settings.KEY.`is`(it) -> mySettings
              else -> null
            }
          }
        },
        { DataManager.removeDataProvider(dataContextPanel) }
      )

      // Shared by apply and cancel. Clearing the set makes the next dialog start with no pending
      // configurables.
      fun cleanupOnDialogClose() {
        probablyChangedConfigurables.clear()
        disposeComponents()
      }

      // Changes are applied before components are disposed, because isModified and apply may read
      // values from the UI.
      session.apply.advise(lifetime) {
        applyChangesIfNeed(probablyChangedConfigurables)
        cleanupOnDialogClose()
      }

      session.cancel.advise(lifetime) {
        cleanupOnDialogClose()
      }

      // Lazy, so the spotlight manager is built only when a content component is first shown.
      val spotlightsManager: Lazy<BackendSpotlightsManager> = lazy {
        BackendSpotlightsManager(project, listOf(group), session, lifetime, lifetime.coroutineScope)
      }
      // Runs for each configurable model the client adds; configurableModelLifetime ends when that
      // entry is removed, which drops its handlers.
      session.configurablesModels.view(lifetime) { configurableModelLifetime, configurableId, configurableModel ->
        val configurable = configurablesStorage.getConfigurable(configurableId)
        if (configurable == null) {
          // For an unknown id, an error label is shown in place of the content and no handlers are
          // wired.
          showConfigurableNotFoundError(configurableId, configurableModel, configurableModelLifetime)
        }
        else {
          // Opening a configurable counts as a possible change, so it is checked at dialog apply.
          probablyChangedConfigurables.add(configurable)
        }
        configurable?.let {
          initConfigurableModel(configurableModel, it, configurableModelLifetime, spotlightsManager, dataContextPanel)
        }
      }
      LOG.trace(sessionStrings.decode(991941615, 991924376, 60807155054347L.toInt()))
      session
    }
  }

  /**
   * Binds one client-side configurable model to a backend configurable. Each handler runs the
   * configurable under the local client id, and the component is created at once rather than when
   * content is first requested.
   */
  private fun initConfigurableModel(
    configurableModel: ConfigurableModel,
    configurable: Configurable,
    configurableModelLifetime: Lifetime,
    spotlightsManager: Lazy<BackendSpotlightsManager>,
    dataContextPanel: JComponent,
  ) {
    // The component is built while the local client id is set, instead of the id of the thread's
    // current client.
    @Suppress("ForbiddenInSuspectContextMethod")
    val component = ClientId.withExplicitClientId(ClientId.localId) {
      getComponent(configurable, true)
    }

    @Suppress("ForbiddenInSuspectContextMethod")
    configurableModel.apply.advise(configurableModelLifetime) {
      // A ConfigurationException is logged and shown as a dialog; any other exception is not
      // caught here.
      try {
        ClientId.withExplicitClientId(ClientId.localId) { configurable.apply() }
      }
      catch (e: ConfigurationException) {
        LOG.warn(e)
        showOnApplyExceptionMessage(e, configurable)
      }
    }

    @Suppress("ForbiddenInSuspectContextMethod")
    configurableModel.reset.advise(configurableModelLifetime) {
      ClientId.withExplicitClientId(ClientId.localId) { configurable.reset() }
    }

    @Suppress("ForbiddenInSuspectContextMethod")
    configurableModel.checkIsModified.advise(configurableModelLifetime) {
      // The answer to a checkIsModified request is written back to the model's isModified
      // property.
      val isModified = ClientId.withExplicitClientId(ClientId.localId) { configurable.isModified }
      configurableModel.isModified.set(isModified)
    }
    // Each non-null content model gets its own lifetime. Reading spotlightsManager.value here is
    // what creates the lazy manager.
    configurableModel.contentComponent.viewNotNull(configurableModelLifetime) { lifetime: Lifetime, contentComponentModel: ConfigurableComponent ->
      createComponent(contentComponentModel, configurable, component, lifetime, spotlightsManager.value, dataContextPanel)
    }

    // Only configurables that expose a TopComponentProvider get a top component bound.
    configurable.asTopComponentProvider()?.let { topComponentProvider ->
      configurableModel.topComponentModel.viewNotNull(configurableModelLifetime) { lifetime: Lifetime, topComponentModel: TopComponentModel ->
        createComponent(topComponentModel, topComponentProvider, lifetime)
      }
    }
  }

  @Suppress("HardCodedStringLiteral")
  private fun showConfigurableNotFoundError(configurableId: String, configurableModel: ConfigurableModel, lifetime: Lifetime) {
    // The bundle message is looked up by a key from the strings table and filled with the missing
    // id.
    val msg = SplitBackendBundle.message(strings.decode(1277013295, -1277028216, 109748022281054L.toInt()), configurableId)
    LOG.error(msg)
    // The error label is set again each time the content component becomes non-null.
    configurableModel.contentComponent.advise(lifetime) { contentComponentModel: ConfigurableComponent? ->
      contentComponentModel?.content?.set(BeControlConfigurableComponentContent(label(msg)))
    }
  }

  private fun createComponent(
    contentHolder: ConfigurableComponent,
    configurable: Configurable,
    configurableComponent: JComponent?,
    lifetime: Lifetime,
    spotlightsManager: BackendSpotlightsManager,
    dataContextPanel: JComponent,
  ) {
    // A configurable that produced no component shows an empty content instead of a transferred
    // control.
    if (configurableComponent == null) {
      contentHolder.content.set(EmptyConfigurableComponentContent())
    }
    else {
      // The spotlight painter is installed on the Swing component before it is wrapped for
      // transfer.
      spotlightsManager.installSpotlightPainter(configurableComponent, configurable, lifetime)

      // dataContextPanel, which carries the Settings data provider, is passed as the preferred
      // component.
      val control = createDirectTransferComponent(lifetime, session, configurableComponent,
                                                  preferredComponent = dataContextPanel)

      // Applies only when the component already sits inside a JDialog; in any other window, or
      // with no window, nothing is tagged.
      SwingUtilities.getWindowAncestor(configurableComponent).let { root: Window? ->
        (root as? JDialog)
      }?.let { dialog: JDialog ->
        // Mark the dialog that hosts the configurable
        dialog.rootPane?.putClientProperty(SETTINGS_HOST_WINDOW_KEY, true)
      }
      contentHolder.content.set(BeControlConfigurableComponentContent(control))
    }
  }

  private fun createComponent(topComponentModel: TopComponentModel,
                              topComponentProvider: Configurable.TopComponentProvider,
                              lifetime: Lifetime) {
    // The controller model is published before getCenterComponent runs, so callbacks made during
    // that call find it already set.
    val model = TopComponentControllerModel().also {
      topComponentModel.topComponentControllerModel.set(it)
    }
    val componentController = object : Configurable.TopComponentController {
      override fun setLeftComponent(component: Component?) {
        // Passing null clears the left component; otherwise the component is wrapped for transfer
        // within the same lifetime.
        model.leftComponent.set(component?.let { createDirectTransferComponent(lifetime, session, it) })
      }

      override fun showProgress(start: Boolean) {
        model.progress.set(start)
      }
    }
    val centerComponent = topComponentProvider.getCenterComponent(componentController)
    centerComponent.let {
      val control = createDirectTransferComponent(lifetime, session, it)
      topComponentModel.topComponent.set(control)
    }
  }

  /**
   * Makes two passes over the possibly changed configurables: one keeps those reporting
   * isModified, the next applies them. Failures are counted and logged, not rethrown, so one bad
   * configurable does not block the rest. Timings come from differences between readTimestamp
   * values. For example, readings of 0, 40 and 1240 give checkTime 40 and applyTime 1200.
   */
  private fun applyChangesIfNeed(probablyChangedConfigurables: Set<UnnamedConfigurable>) {
    val callKey = 106869869300824L
    val start = readTimestamp(callKey)
    var errorsDuringChecking = 0
    var errorsDuringApplying = 0
    val needToApply = probablyChangedConfigurables.mapNotNull { configurable ->
      try {
        ClientId.withExplicitClientId(ClientId.localId) {
          configurable.takeIf { it.isModified }
        }
      }
      catch (ex: Throwable) {
        // A configurable whose isModified throws is left out of the apply pass.
        errorsDuringChecking++
        LOG.error(ex)
        null
      }
    }
    val checkTime = readTimestamp(callKey) - start
    needToApply.forEach {
      try {
        ClientId.withExplicitClientId(ClientId.localId) {
          it.apply()
        }
      }
      catch (e: ConfigurationException) {
        LOG.warn(e)
        showOnApplyExceptionMessage(e, it)
      }
      catch (ex: Throwable) {
        errorsDuringApplying++
        LOG.error(ex)
      }
    }
    val applyTime = readTimestamp(callKey) - start - checkTime
    val stringKey = callKey.toInt()
    val message = strings.decode(1801937451, -1801935953, stringKey) + checkTime +
                  strings.decode(1801937450, -1801915391, stringKey) + applyTime +
                  strings.decode(1801937453, -1801916718, stringKey) + probablyChangedConfigurables.size +
                  strings.decode(1801937452, -1801917656, stringKey) + needToApply.size +
                  strings.decode(1801937455, 1801931174, stringKey) + errorsDuringApplying +
                  strings.decode(1801937454, -1801912385, stringKey) + errorsDuringApplying
    // Using the example above, applyTime 1200 exceeds 1000 and triggers the warning; readings of
    // 0, 50 and 300 would only be traced.
    if (checkTime > 100L || applyTime > 1000L) {
      LOG.warn(strings.decode(1801937457, 1801923526, stringKey) + message)
    }
    else {
      LOG.trace(message)
    }
  }

  // The time source is reached through a reflective call
  private fun readTimestamp(callKey: Long): Long {
    // The call target is resolved from a fixed constant and callKey, and is invoked with a null
    // receiver, so it must be static and return a Long.
    val arguments = ReflectiveCalls.arguments()
    val method = ReflectiveCalls.resolve(-3633960907752199066L, callKey)
    try {
      return method.invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      // Unwrapping rethrows the exception raised by the invoked method itself instead of the
      // reflection wrapper.
      throw e.targetException
    }
  }

  /**
   * Builds an HTML error dialog whose header names the configurable when it is a Configurable. The
   * project comes from SettingsTreeView.prepareProject, or else from the session's first project
   * session, and may stay null.
   */
  private fun showOnApplyExceptionMessage(e: ConfigurationException, cfg: UnnamedConfigurable) {
    val stringKey = 116162005370646L.toInt()
    val msg = HtmlBuilder()
    var project: Project? = if (cfg is Configurable) {
      msg.append(SplitBackendBundle.message(strings.decode(-319903362, 319889193, stringKey), cfg.displayName))
        .br()
      SettingsTreeView.prepareProject(null, cfg)
    }
    else {
      msg.append(SplitBackendBundle.message(strings.decode(-319903364, 319889570, stringKey))).br()
      null
    }
    msg.append(e.messageHtml)
    // Falls back to the first project session's project when the configurable gives none or is
    // unnamed.
    project = project ?: session.projectSessions.firstOrNull()?.let { it.project }
    Messages.showMessageDialog(project, msg.wrapWith(HtmlChunk.html()).toString(), e.title, Messages.getErrorIcon())
  }

  /**
   * Packed string table: length-prefixed chunks, each chunk masked on its own;
   * an entry is unmasked again on its first lookup and cached.
   */
  private class EncodedStrings(
    size: Int,
    packed: Array<String>,
    firstChunkLengths: IntArray,
    chunkMasks: IntArray,
    chunkKey: IntArray,
    private val indexMask: Int,
    private val keyTable: IntArray,
  ) {
    /**
     * encoded holds the masked text per slot, and decoded caches each slot's result after its
     * first lookup.
     */
    private val encoded = arrayOfNulls<String>(size)
    private val decoded = arrayOfNulls<String>(size)

    /**
     * Walks each packed string as a run of chunks. The first chunk length comes from
     * firstChunkLengths, and each later length is the code of the character right after a chunk,
     * which is then skipped. Each character is XORed with chunkMasks[part] xor chunkKey[j % 7].
     * Slots are filled in order across all parts.
     */
    init {
      var count = 0
      for (part in packed.indices) {
        val data = packed[part]
        var chunkLength = firstChunkLengths[part]
        var index = -1
        while (true) {
          index++
          val chars = data.substring(index, index + chunkLength).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (chunkMasks[part] xor chunkKey[j % 7])).toChar()
          }
          encoded[count++] = String(chars).intern()
          index += chunkLength
          if (index >= data.length) break
          chunkLength = data[index].code
        }
      }
    }

    /**
     * The slot is the low 16 bits of i xor i2 xor indexMask. A cached result returns at once;
     * otherwise, the low byte of the first character picks a seed from keyTable, and two rolling
     * keys are made from i1 xor i2.
     */
    fun decode(i: Int, i1: Int, i2: Int): String {
      val slot = (i xor i2 xor indexMask) and 0xffff
      decoded[slot]?.let { return it }
      val chars = encoded[slot]!!.toCharArray()
      val seed = keyTable[chars[0].code and 0xff]
      val mixed = i1 xor i2
      // The even key starts from the low byte of i1 xor i2 minus the seed, and the odd key from
      // the next byte. Negative values wrap by 256; for example, 10 minus 30 becomes 236.
      var evenKey = (mixed and 0xff) - seed
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - seed
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // After each even character, its key is rotated right by 3 within 8 bits and XORed with
          // the unmasked character. Odd positions follow the same rule with their own key.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Caching the result means later lookups of this slot skip the key derivation entirely.
      decoded[slot] = result
      return result
    }
  }
}
