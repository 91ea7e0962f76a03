/*
 * Keeps a Swing panel and a remote LxPanel model in step in both directions. Size, cursor,
 * local-component and graphics-configuration changes advised from the model are applied to the
 * panel. Panel size, screen position, visibility and graphics configuration are written back into
 * the model. All subscriptions are tied to the constructor's lifetime, so they end when it
 * terminates. Painting goes through a LuxRenderer built over the model's graphics, refreshed when
 * the panel starts showing, is made visible, or the model's graphics configuration changes. Every
 * value received or sent is also reported by name to the registered signal listeners.
 */
package com.jetbrains.thinclient.lux.adapter

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.diagnostic.traceThrowable
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.platform.split.connection.p.M.v
import com.intellij.platform.split.connection.p.p.p.M
import com.intellij.ui.ScreenUtil
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.framework.impl.startAndAdviseSuccess
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxWindow
import com.jetbrains.rd.platform.codeWithMe.lux.fromLx
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.thinclient.lux.LuxClientService
import com.jetbrains.thinclient.lux.local.LuxFrontendLocalComponentBinder
import com.jetbrains.thinclient.lux.rendering.LuxRenderer
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import com.jetbrains.thinclient.unattendedHost.toModel
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.event.HierarchyEvent
import java.beans.PropertyChangeEvent
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Constructing an adapter already starts syncing, because every subscription is made in init; one
 * adapter serves exactly one panel/model pair for the life of the given lifetime.
 */
class LuxFrontendPanelAdapter(private val lifetime: Lifetime, private val panel: LuxFrontendPanel, private val model: LxPanel) {
  private val logger = Logger.getInstance(LuxFrontendPanelAdapter::class.java)
  /**
   * Used only to trace a fresh Throwable on each outbound update (visibility, position, size,
   * repaint request), so the call stacks of those updates can be enabled apart from the ordinary
   * trace output of logger.
   */
  private val paranoidLogger =
    Logger.getInstance(decryptString(1912049160 - 8508, -1912049160 - -22845, 23516857976962L.toInt()) +
                       LuxFrontendPanelAdapter::class.java.name)

  // Resize events are batched by this queue within the registry-configured timespan.
  private val resizingTimespan = Registry.get(decryptString(1912049160 - 8506, 1912049160 - 23491, 23516857976962L.toInt()))
  /**
   * Created with the registry value as read at construction; the listener registered in init keeps
   * its merging span in step when the registry value later changes.
   */
  private val resizingQueue =
    MergingUpdateQueue(decryptString(1912049160 - 8505, -1912049160 - -14835, 23516857976962L.toInt()), resizingTimespan.asInteger(), true,
                       MergingUpdateQueue.ANY_COMPONENT)
  /**
   * Shares the adapter's lifetime and panel; updateRenderer, paintComponent, addRendererListener
   * and getBitmapSizeInBytes all delegate to it.
   */
  private val renderer: LuxRenderer = LuxRenderer(lifetime, panel, model.graphics)
  /**
   * Public so callers add and remove listeners directly; notifyListenersReceived and
   * notifyListenersSent call them in list order.
   */
  val signalListeners = mutableListOf<LuxFrontendPanel.LuxComponentSignalListener>()
  /**
   * Stays null until enableStatisticsGathering succeeds.
   */
  private var statisticsData: M? = null

  /**
   * Looked up on every access rather than cached in a field.
   */
  private val clientService: LuxClientService
    get() {
      return LuxClientService.getInstance()
    }

  init {
    val initKey = 23516857976962L.toInt()
    model.minimumSize.advise(lifetime) {
      val stringKey = 38296250964294L.toInt()
      logger.trace {
        decryptString(-1972341360 + -63613, -1972472430 - -57268, stringKey) + it +
        decryptString(-1972341360 + -63604, 1972472430 - 59629, stringKey) + model.location
      }
      notifyListenersReceived(decryptString(-1972341360 + -63588, -1972472430 - -46595, stringKey), it)
      // The panel only picks up a new size constraint at its next layout, hence the revalidate
      // right after.
      panel.minimumSize = it.fromLx()
      panel.revalidate()
    }
    model.maximumSize.advise(lifetime) {
      val stringKey = 125411414267572L.toInt()
      logger.trace {
        decryptString(-1630772940 - -4520, 1630772940 + 10241, stringKey) + it +
        decryptString(-1630772940 - -4538, 1630772940 + 4007, stringKey) + model.location
      }
      notifyListenersReceived(decryptString(-1630772940 - -4521, -1630772940 - 17739, stringKey), it)
      panel.maximumSize = it.fromLx()
      panel.revalidate()
    }
    model.preferredSize.advise(lifetime) {
      val stringKey = 129370719038700L.toInt()
      logger.trace {
        decryptString(2009172030 - 65468, 2009172030 - 36997, stringKey) + it +
        decryptString(2009172030 - 65416, -2009172030 - -56425, stringKey) + model.location
      }
      notifyListenersReceived(decryptString(2009172030 - 65467, -2009172030 - -43220, stringKey), it)
      panel.preferredSize = it.fromLx()
      panel.revalidate()
      panel.repaint()
      // A window model refits its window to the new preferred size.
      if (model is LxWindow) {
        // windowForComponent gives null while the panel is not inside a window, and then nothing
        // is refitted; otherwise pack resizes the window to the new preferred size and fitToScreen
        // pulls the resulting bounds back inside the screen before they are reapplied.
        SwingUtilities.windowForComponent(panel)?.let { window ->
          window.pack()
          val bounds = window.bounds
          ScreenUtil.fitToScreen(bounds)
          window.bounds = bounds
        }
      }
    }
    model.cursor.advise(lifetime) {
      val stringKey = 3581642761001L.toInt()
      notifyListenersReceived(decryptString(-359918220 + -52783, 359918220 + 47124, stringKey), it)
      UIUtil.setCursor(panel, it.fromLx())
    }
    panel.addComponentListener(LuxPanelResizeListener(panel))
    panel.addHierarchyListener(LuxPanelParentListener(lifetime, panel))

    // The disposable is nested in the lifetime, so this registry listener is removed when the
    // lifetime ends.
    resizingTimespan.addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        resizingQueue.mergingTimeSpan = value.asInteger()
      }
    }, lifetime.createNestedDisposable())

    // Each entry of the local-component collection gets its own lifetime, which ends when that
    // entry is removed, so everything bindLocalComponent sets up for it is undone at that point.
    model.localComponents.view(lifetime) { lf, _, lcModel ->
      bindLocalComponent(lf, lcModel)
    }

    // Update the renderer once the panel becomes showing.
    panel.addHierarchyListener { e: HierarchyEvent ->
      if (0L == e.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong()) return@addHierarchyListener
      // The SHOWING_CHANGED bit is set for both show and hide transitions; only the transition to
      // showing refreshes the renderer.
      if (!panel.isShowing) return@addHierarchyListener
      updateRenderer()
    }

    // Send the panel's new graphics configuration to the model.
    panel.addPropertyChangeListener(decryptString(1912049160 - 8520, -1912049160 - -32912, initKey)) { e2: PropertyChangeEvent ->
      val stringKey = 73233652972210L.toInt()
      // New values that are not a GraphicsConfiguration, such as null, are ignored and leave the
      // model unchanged.
      val graphicsConfiguration = (e2.newValue as? GraphicsConfiguration) ?: return@addPropertyChangeListener

      val configurationModel = graphicsConfiguration.toModel()
      logger.trace {
        decryptString(165541410 + 59568, -165541410 + -44129, stringKey) + model +
        decryptString(165541410 + 59569, -165541410 + -53029, stringKey) + configurationModel
      }
      // Setting the model property also reaches the graphicsConfiguration subscription at the end
      // of init, which refreshes the renderer.
      model.graphicsConfiguration.set(configurationModel)
    }

    // On display changes, send the panel's current graphics configuration to the model.
    addDisplayChangeListener(lifetime) {
      // The display-change callback may arrive off the EDT, so the panel is only read after moving
      // onto it; a panel with no graphics configuration yet is skipped.
      UIUtil.invokeLaterIfNeeded {
        val stringKey = 69570788564387L.toInt()
        val graphicsConfiguration = panel.graphicsConfiguration ?: return@invokeLaterIfNeeded
        val configurationModel = graphicsConfiguration.toModel()
        logger.trace {
          decryptString(908315100 - 4119, -908315100 - -11542, stringKey) + model +
          decryptString(908315100 - 4120, -908315100 - -16573, stringKey) + configurationModel
        }
        model.graphicsConfiguration.set(configurationModel)
      }
    }

    // Single place where a configuration change, whether it comes from the remote side or from the
    // two listeners above, turns into a renderer update.
    model.graphicsConfiguration.advise(lifetime) {
      updateRenderer()
    }
  }

  /**
   * The signal is reported even when no binder accepts the model; in that case the method returns
   * with no component added and no bounds or visibility subscriptions.
   */
  private fun bindLocalComponent(lifetime: Lifetime, lcModel: LxLocalComponent) {
    val stringKey = 85262052569828L.toInt()
    logger.trace {
      decryptString(-1638243930 - -46335, -1638243930 - -61052, stringKey) + lcModel::class.simpleName +
      decryptString(-1638243930 - -46332, -1638243930 - -65182, stringKey) + model.location
    }
    notifyListenersReceived(decryptString(-1638243930 - -46333, 1638243930 - 47807, stringKey), lcModel)

    // Of the registered extensions, the first whose accept returns true wins, so their order
    // decides which binder handles a model that several would accept.
    val binder = LuxFrontendLocalComponentBinder.EP_NAME.extensionList.firstOrNull { it.accept(lcModel) } ?: return
    val component = binder.bind(lifetime, lcModel, panel)

    // Apply bounds and visibility changes from the model to the local component.
    lcModel.bounds.advise(lifetime) {
      val boundsKey = 22023045448288L.toInt()
      logger.trace {
        decryptString(-1546888140 - -51665, 1546888140 - 47655, boundsKey) + it +
        decryptString(-1546888140 - -51718, 1546888140 - 43301, boundsKey) + lcModel.location
      }
      notifyListenersReceived(decryptString(-1546888140 - -51686, -1546757070 + -59743, boundsKey) + lcModel.location +
                              decryptString(-1546888140 - -51687, 1546757070 + 64799, boundsKey), it)
      // Bounds arrive in the model's own type and are converted with fromLx before they are
      // applied to the bound component.
      component.bounds = it.fromLx()
      component.revalidate()
    }

    lcModel.visible.advise(lifetime) {
      val visibleKey = 33236723601464L.toInt()
      logger.trace {
        decryptString(-2028308250 - -15194, 2028308250 - 31959, visibleKey) + it +
        decryptString(-2028308250 - -15228, 2028308250 - 7707, visibleKey) + lcModel.location
      }
      notifyListenersReceived(decryptString(-2028308250 - -15195, 2028308250 - 34413, visibleKey) + lcModel.location +
                              decryptString(-2028308250 - -15200, 2028308250 - 33788, visibleKey), it)
      // Visibility is applied directly to the bound component; the component stays in the panel
      // while hidden.
      component.isVisible = it
    }

    // Keep the component in the panel while the lifetime is alive.
    lifetime.bracketIfAlive({ panel.add(component) }, { panel.remove(component) })
  }

  /**
   * Reports model-to-panel traffic; notifyListenersSent below is its counterpart for
   * panel-to-model traffic.
   */
  private fun notifyListenersReceived(name: String, value: Any?) {
    for (listener in signalListeners) {
      listener.signalReceived(name, value)
    }
  }

  private fun notifyListenersSent(name: String, value: Any?) {
    for (listener in signalListeners) {
      listener.signalSent(name, value)
    }
  }

  fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) {
    // The registration is tied to the given lifetime, so it is dropped when that lifetime ends.
    renderer.listeners.addUnique(lifetime, listener)
  }

  fun setVisible(v: Boolean) {
    val stringKey = 109116483922085L.toInt()
    logger.trace {
      decryptString(-1455270210 - -63011, 1455270210 - 44890, stringKey) + model.visible.valueOrNull +
      decryptString(-1455270210 - -63010, -1455270210 - -62990, stringKey) + v +
      decryptString(-1455270210 - -63041, 1455139140 + 59166, stringKey) + model.location
    }
    paranoidLogger.traceThrowable { Throwable() }
    notifyListenersSent(decryptString(-1455270210 - -63040, -1455270210 - -60524, stringKey), v)
    // When turning visible, the renderer is refreshed before the model hears about it; turning
    // invisible leaves the renderer untouched.
    if (v) {
      updateRenderer()
    }
    model.visible.set(v)
  }

  /**
   * Each instance carries a fresh identity object, so instances never count as equal; merging
   * relies on canEat instead, which lets any ResizeUpdate absorb another, so a burst collapses to
   * a single run.
   */
  private inner class ResizeUpdate : Update(Any()) {
    override fun run() {
      // The update reads panel.size only when it runs on the EDT, so whichever queued update
      // survives, the size sent is the latest one.
      launchOnEDT {
        doUpdateSizeForModel()
      }
    }

    override fun canEat(update: Update): Boolean {
      return update is ResizeUpdate
    }
  }

  /**
   * An unset model value counts as not visible.
   */
  fun isVisible(): Boolean = model.visible.valueOrDefault(false)

  fun enableStatisticsGathering() {
    val stringKey = 81106719881092L.toInt()
    // Fails with IllegalArgumentException unless the client's wire statistics mode is PerEntity;
    // the result of p for this model's rdid is then kept for getStatisticsData.
    require(clientService.wireStats?.M() == v.PerEntity) { decryptString(557440710 + 13590, 557440710 + 26607, stringKey) }
    statisticsData = clientService.wireStats!!.p(model.rdid)
  }

  fun getStatisticsData(): M? {
    return statisticsData
  }

  fun updatePositionForModel() {
    val stringKey = 30805006395302L.toInt()
    // locationOnScreen throws IllegalComponentStateException unless the panel is showing on
    // screen, so callers need it to be showing first.
    val screenPosition = panel.locationOnScreen
    notifyListenersSent(decryptString(1500882570 + 56693, -1501013640 - -44733, stringKey), screenPosition.toLx())
    logger.trace {
      decryptString(1500882570 + 56686, 1500882570 + 60998, stringKey) + model.position.valueOrNull +
      decryptString(1500882570 + 56687, -1501013640 - -49733, stringKey) + screenPosition.toLx() +
      decryptString(1500882570 + 56690, -1500882570 + -64021, stringKey) + model.location
    }
    paranoidLogger.traceThrowable { Throwable() }
    model.position.set(screenPosition.toLx())
  }

  /**
   * Example: with no size in the model and a panel of 800x600, the first size is sent at once; if
   * the panel then goes to 810x600 and 820x600 within a 300 ms span, one queued update sends
   * 820x600.
   */
  fun updateSizeForModel() {
    val size = panel.size.toLx()
    // Repeating the size the model already holds sends nothing and queues nothing.
    if (size == model.size.valueOrNull) {
      return
    }
    // True while the model has not received any size yet.
    val initialized = model.size.valueOrNull == null
    // With a frontend layout source the panel is made visible before its size is sent.
    if (model.layoutSource == LuxLayoutSource.Frontend && !isVisible()) {
      // setVisible also refreshes the renderer and sets model.visible before the size goes out.
      setVisible(true)
    }
    // The first size, or any size when merging is disabled, is applied at once; other changes are batched.
    if (initialized || resizingTimespan.asInteger() == 0) {
      doUpdateSizeForModel()
    }
    else {
      resizingQueue.queue(ResizeUpdate())
    }
  }

  /**
   * Does no equality check of its own, so a queued update may send the same size the model already
   * holds.
   */
  private fun doUpdateSizeForModel() {
    val stringKey = 101850701603566L.toInt()
    val dimension = panel.size
    // Degenerate sizes are dropped, e.g. 1x500 or 0x0 while a panel is being collapsed or has not
    // been laid out yet.
    if (dimension.width <= 1 || dimension.height <= 1) return
    notifyListenersSent(decryptString(-152827620 + -33385, 152827620 + 10181, stringKey), dimension.toLx())
    logger.trace {
      decryptString(-152827620 + -33376, -152827620 - 20184, stringKey) + model.size.valueOrNull +
      decryptString(-152827620 + -33387, 152827620 + 10257, stringKey) + dimension.toLx() +
      decryptString(-152827620 + -33384, 152827620 + 25413, stringKey) + model.location
    }
    paranoidLogger.traceThrowable { Throwable() }
    model.size.set(dimension.toLx())
  }

  fun updateRenderer() {
    renderer.updateRenderer()
  }

  fun paintComponent(g: Graphics) {
    // The cast throws ClassCastException if the Graphics passed in is not a Graphics2D.
    renderer.draw(g as Graphics2D)
  }

  /**
   * Launches the lambda on EDT with any modality in the lifetime's coroutine scope.
   */
  protected fun launchOnEDT(runnable: () -> Unit): Job {
    // The any-modality context lets the job run while a modal dialog is open; because it is
    // launched in the lifetime's coroutine scope, it is cancelled when the lifetime ends.
    return lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      runnable.invoke()
    }
  }

  /**
   * Asks the remote side to repaint through the requestRepaint call; only a successful response is
   * advised, so the optional callback never runs if the call fails, and with no callback the
   * response is just logged.
   */
  internal fun forceHostToRepaint(repaintFinishCb: (() -> Unit)? = null) {
    val stringKey = 44200640240812L.toInt()
    notifyListenersSent(decryptString(1131789450 + 15475, 1131789450 + 3668, stringKey), null)
    logger.trace { decryptString(1131789450 + 15472, 1131789450 - 12472, stringKey) + model.location }
    paranoidLogger.traceThrowable { Throwable() }
    model.requestRepaint.startAndAdviseSuccess(Unit) {
      val callbackKey = 92799454690368L.toInt()
      logger.trace { decryptString(-1903660680 - 22841, -1903660680 - 28055, callbackKey) + model.location }
      repaintFinishCb?.let { callback ->
        if (Registry.`is`(decryptString(-1903660680 - 22844, -1903660680 - -3176, callbackKey))) {
          SwingUtilities.invokeLater { callback() }
        }
        else {
          callback()
        }
      }
    }
  }

  /**
   * Exposes the renderer's current bitmap size.
   */
  internal fun getBitmapSizeInBytes(): Long {
    return renderer.bitmapSizeInBytes
  }

  override fun toString(): String {
    val stringKey = 67428209576426L.toInt()
    // Produces the class's simple name followed by the panel's luxId.
    return "${this::class.simpleName}" + decryptString(1518052740 - 47047, -1518052740 - -44120, stringKey) + this.panel.luxId + ""
  }

  /**
   * Holds two parallel 55-slot tables: encoded strings filled once in init, and decoded strings
   * filled lazily by decryptString.
   */
  private companion object {
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Builds the encoded string table read by decryptString.
    init {
      val strings = arrayOfNulls<String>(55)
      var index = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 8
      var offset = -1
      var chunkKey = 93
      var secondPart = false
      // Each pass takes one chunk of data, XORs every char with chunkKey xor a mask that cycles
      // through seven values by position, and stores the result in the next slot. The char after
      // the chunk gives the next chunk's length. When the first data runs out, the loop restarts
      // on a second data block with its own key and first length, and it stops after that block.
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var position = 0
        do {
          val mask = when (position % 7) {
            0 -> 23
            1 -> 67
            2 -> 124
            3 -> 3
            4 -> 62
            5 -> 1
            else -> 49
          }
          chars[position] = (chars[position].code xor (chunkKey xor mask)).toChar()
          position++
        }
        while (position < chars.size)
        strings[index++] = String(chars).intern()
        offset += chunkLength
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        if (secondPart) {
          break
        }
        data = ""
        dataLength = data.length
        chunkLength = 29
        offset = -1
        chunkKey = 76
        secondPart = true
      }
      encryptedStrings = strings
      // Starts all null; each slot is filled on first use by decryptString.
      decryptedStrings = arrayOfNulls(55)
    }

    /**
     * The slot is the low 16 bits of id xor key xor 0x244a and must land within the 55 slots. The
     * decoded string is cached per slot whatever mask is passed, so later calls for that slot
     * return the first result.
     */
    fun decryptString(id: Int, mask: Int, key: Int): String {
      val slot = (id xor key xor 0x244a) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the encoded string's first char selects a shift value from this table,
        // with 57 for any byte not listed.
        val shift = when (chars[0].code and 0xff) {
          0 -> 112; 1 -> 242; 2 -> 125; 3 -> 121; 4 -> 191; 5 -> 129; 6 -> 184; 7 -> 222
          8 -> 19; 9 -> 98; 10 -> 146; 11 -> 204; 12 -> 155; 13 -> 34; 14 -> 17; 15 -> 161
          16 -> 144; 17 -> 5; 18 -> 23; 19 -> 167; 20 -> 171; 21 -> 157; 22 -> 232; 23 -> 26
          24 -> 211; 25 -> 78; 26 -> 118; 27 -> 128; 28 -> 71; 29 -> 136; 30 -> 6; 31 -> 29
          32 -> 67; 33 -> 142; 34 -> 13; 35 -> 190; 36 -> 89; 37 -> 169; 38 -> 86; 39 -> 140
          40 -> 54; 41 -> 41; 42 -> 101; 43 -> 102; 44 -> 77; 45 -> 152; 46 -> 174; 47 -> 105
          48 -> 52; 49 -> 58; 50 -> 72; 51 -> 238; 52 -> 189; 53 -> 185; 54 -> 164; 55 -> 115
          56 -> 3; 57 -> 90; 58 -> 240; 59 -> 4; 60 -> 44; 61 -> 248; 62 -> 0; 63 -> 82
          64 -> 244; 65 -> 198; 66 -> 97; 67 -> 45; 68 -> 215; 69 -> 179; 70 -> 141; 71 -> 31
          72 -> 50; 73 -> 250; 74 -> 24; 75 -> 137; 76 -> 40; 77 -> 84; 78 -> 237; 79 -> 49
          80 -> 254; 81 -> 74; 82 -> 30; 83 -> 165; 84 -> 245; 85 -> 224; 86 -> 148; 87 -> 107
          88 -> 178; 89 -> 53; 90 -> 75; 91 -> 170; 92 -> 195; 93 -> 110; 94 -> 46; 95 -> 202
          96 -> 233; 97 -> 127; 98 -> 166; 99 -> 111; 100 -> 106; 101 -> 247; 102 -> 225; 103 -> 66
          104 -> 243; 105 -> 91; 106 -> 227; 107 -> 56; 108 -> 255; 109 -> 252; 110 -> 18; 111 -> 231
          112 -> 200; 113 -> 124; 114 -> 62; 115 -> 207; 116 -> 236; 117 -> 160; 118 -> 48; 119 -> 61
          120 -> 241; 121 -> 36; 122 -> 210; 123 -> 213; 124 -> 35; 125 -> 156; 126 -> 119; 127 -> 153
          128 -> 60; 129 -> 229; 130 -> 63; 131 -> 73; 132 -> 163; 133 -> 39; 134 -> 117; 135 -> 239
          136 -> 209; 137 -> 8; 138 -> 14; 139 -> 154; 140 -> 122; 141 -> 104; 142 -> 149; 143 -> 193
          144 -> 201; 145 -> 131; 146 -> 21; 147 -> 76; 148 -> 181; 149 -> 16; 150 -> 103; 151 -> 20
          152 -> 194; 153 -> 28; 154 -> 220; 155 -> 100; 156 -> 206; 157 -> 38; 158 -> 83; 159 -> 234
          160 -> 37; 161 -> 132; 162 -> 114; 163 -> 218; 164 -> 139; 165 -> 177; 166 -> 187; 167 -> 143
          168 -> 159; 169 -> 99; 170 -> 43; 171 -> 130; 172 -> 11; 173 -> 32; 174 -> 182; 175 -> 42
          176 -> 203; 177 -> 135; 178 -> 133; 179 -> 230; 180 -> 150; 181 -> 253; 182 -> 172; 183 -> 1
          184 -> 138; 185 -> 180; 186 -> 120; 187 -> 151; 188 -> 113; 189 -> 196; 190 -> 22; 191 -> 173
          192 -> 2; 193 -> 251; 194 -> 197; 195 -> 33; 196 -> 175; 197 -> 7; 198 -> 192; 199 -> 81
          200 -> 80; 201 -> 246; 202 -> 147; 203 -> 188; 204 -> 15; 205 -> 12; 206 -> 186; 207 -> 214
          208 -> 219; 209 -> 47; 210 -> 59; 211 -> 68; 212 -> 27; 213 -> 126; 214 -> 162; 215 -> 79
          216 -> 55; 217 -> 96; 218 -> 65; 219 -> 183; 220 -> 158; 221 -> 205; 222 -> 176; 223 -> 217
          224 -> 168; 225 -> 235; 226 -> 223; 227 -> 70; 228 -> 212; 229 -> 208; 230 -> 109; 231 -> 123
          232 -> 249; 233 -> 93; 234 -> 9; 235 -> 69; 236 -> 199; 237 -> 116; 238 -> 216; 239 -> 226
          240 -> 145; 241 -> 221; 242 -> 85; 243 -> 10; 244 -> 95; 245 -> 64; 246 -> 25; 247 -> 228
          248 -> 51; 249 -> 87; 250 -> 134; 251 -> 108; 252 -> 94; 253 -> 92; 254 -> 88
          else -> 57
        }
        // Only the combination mask xor key matters: its low byte seeds the even-position key and
        // its second byte the odd-position key, each reduced by shift.
        val mixed = mask xor key
        var evenKey = (mixed and 0xff) - shift
        // Wraps the difference back into 0..255, e.g. a low byte of 10 with a shift of 20 gives
        // -10, then 246.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions are decoded by two independent running keys, so each char's
        // result depends on every earlier char of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits (9 becomes 33) and then mixed with the
            // char just decoded, so the next even char uses a new key.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned, so repeated lookups of the same text share one String instance.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
