/*
 * Backs a connection-settings widget by turning direct and UI ping counts into padded text,
 * exposing editable duration properties for ping delays and transport timeouts, and mirroring
 * every edit into a persisted state object supplied by the subclass. During construction the init
 * block first copies stored state into the properties, then subscribes them so later edits write
 * back, then starts the UI delay processor and links the enabled flag and the one-side ping delay
 * to the widget service and the current session's wire extension. The direct ping delay travels
 * from its property callback through a private one-side property into the transport timeouts, and
 * is applied only while the service reports enabled. The abstract state, ping sources and wire
 * storage are already called from field initializers and the init block, before any subclass
 * constructor body runs.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.adviseSuspend
import com.intellij.openapi.rd.util.launchChildOnUi
import com.intellij.openapi.rd.util.launchNonUrgentBackground
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionPropertyFactory
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigDurationStateProperty
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.intellij.platform.split.connection.settings.transport.TransportSettings
import com.intellij.platform.split.connection.wire.WireStatus
import com.intellij.platform.split.connection.wire.client.storage.WireStorage
import com.intellij.util.application
import com.jetbrains.rd.platform.util.subscribe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseNotNull
import com.jetbrains.rd.util.reactive.flowInto
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetModel(
  protected val lifetime: Lifetime,
  private val project: Project,
) {
  /**
   * Holds the string-table helpers shared by all instances plus the list of duration units offered
   * to the widget.
   */
  companion object {
    // per-position masks used to unmask the stored string table
    private val segmentMask = intArrayOf(40, 44, 82, 105, 116, 71, 8)

    // byte permutation used to derive the per-string keys
    private val keyPermutation = intArrayOf(
      187, 207, 196, 99, 135, 125, 6, 214, 19, 122, 73, 53, 123, 204, 29, 71,
      165, 54, 221, 14, 49, 127, 21, 113, 90, 184, 226, 223, 208, 188, 9, 160,
      33, 140, 98, 52, 180, 12, 164, 176, 80, 37, 179, 1, 236, 245, 42, 128,
      101, 154, 241, 239, 28, 253, 194, 96, 156, 129, 82, 147, 181, 218, 87, 134,
      197, 133, 119, 18, 206, 48, 249, 50, 235, 116, 8, 0, 175, 88, 170, 78,
      100, 183, 132, 215, 149, 114, 136, 95, 250, 62, 15, 120, 32, 141, 117, 16,
      23, 200, 91, 124, 142, 108, 216, 106, 195, 118, 191, 234, 228, 92, 213, 252,
      7, 232, 148, 74, 75, 158, 233, 210, 192, 13, 177, 230, 36, 2, 105, 51,
      178, 81, 68, 182, 242, 104, 30, 219, 57, 76, 225, 55, 243, 198, 190, 211,
      162, 77, 199, 56, 172, 67, 86, 174, 251, 246, 79, 150, 126, 159, 222, 60,
      227, 163, 224, 45, 69, 109, 157, 202, 115, 193, 25, 47, 248, 220, 203, 107,
      44, 102, 11, 17, 58, 20, 27, 121, 38, 130, 238, 146, 93, 168, 24, 110,
      161, 10, 97, 70, 39, 185, 112, 137, 189, 254, 205, 169, 66, 237, 94, 153,
      22, 103, 61, 167, 231, 255, 152, 41, 145, 240, 186, 139, 166, 143, 3, 34,
      131, 144, 31, 212, 89, 151, 63, 5, 155, 72, 229, 83, 111, 43, 85, 46,
      244, 247, 40, 35, 4, 173, 65, 171, 209, 201, 138, 84, 26, 217, 59, 64,
    )

    /**
     * Concatenates two segment lists. The resulting index is the slot that decodeString reads and
     * caches.
     */
    private val maskedStrings: Array<String> =
      (unmaskSegments("", 8, 87) + unmaskSegments("", 13, 90)).toTypedArray()
    /**
     * Lazily filled cache parallel to maskedStrings, so each slot computed by decodeString must be
     * below 26.
     */
    private val decodedStrings = arrayOfNulls<String>(26)

    private val logger = Logger.getInstance(Companion::class.java)
    /**
     * Drops the two sub-millisecond units from DurationUnit.entries, leaving milliseconds through
     * days.
     */
    val durationUnitValues: List<DurationUnit> = DurationUnit.entries.filter { it != DurationUnit.NANOSECONDS && it != DurationUnit.MICROSECONDS }

    /**
     * XORs each character with the key combined with the mask entry at position i modulo 7, so the
     * mask needs at least seven entries. Applying it twice with the same key and mask returns the
     * input.
     */
    private fun unmask(masked: String, key: Int, mask: IntArray): String =
      String(CharArray(masked.length) { i -> (masked[i].code xor (key xor mask[i % 7])).toChar() })

    // the data holds chunks, each followed by a char giving the length of the next one
    private fun unmaskSegments(data: String, firstLength: Int, key: Int): List<String> {
      // Each pass cuts a chunk of the current length and advances past it. It stops once the index
      // reaches the end. Otherwise the character at the index gives the next chunk's length and is
      // skipped, so with firstLength 8 the length char sits at index 8 and the next chunk starts
      // at 9.
      val result = ArrayList<String>()
      var length = firstLength
      var index = 0
      while (true) {
        result += unmask(data.substring(index, index + length), key, segmentMask)
        index += length
        if (index >= data.length) return result
        length = data[index].code
        index++
      }
    }

    // decodes a table entry with two rolling keys (even and odd positions) and caches the result
    private fun decodeString(id: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits of id xor salt xor the constant are kept. The caller must choose id
      // and salt so this lands inside both arrays.
      val slot = (id xor salt xor 0xffffcc9c.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = maskedStrings[slot].toCharArray()
      // The shift comes from the permutation table, indexed by the low byte of the first stored
      // character.
      val shift = keyPermutation[chars[0].code and 0xff]
      val mixed = seed xor salt
      // The even key is the low byte of seed xor salt minus the shift, and the odd key is the
      // second byte minus the shift, each wrapped back into 0..255.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Rotates the key right by 3 within a byte and mixes in the just-decoded char, so each
          // key depends on the previous output at the same parity. For example, key 0x10 becomes
          // 0x02 xor that char.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Stores the result so later calls with the same slot skip decoding.
      return String(chars).also { decodedStrings[slot] = it }
    }
  }

  // current session properties and values from settings
  val enabledProperty: IProperty<Boolean> = Property(service<ConnectionConfigurationWidgetService>().isEnabled)
  /**
   * Starts empty and, for the model's lifetime, shows each direct ping value formatted by
   * delayPresentation.
   */
  val pingsDirectProperty: IProperty<String> = Property("").apply {
    getDirectPings(project).flowInto(lifetime, this) { delayPresentation(it) }
  }
  val pingUiProperty: IProperty<String> = Property("").apply {
    getUiPings(project).flowInto(lifetime, this) { delayPresentation(it) }
  }

  /**
   * Holds the transport-side form of the direct ping delay. The init handler pushes each change to
   * the current session's timeouts.
   */
  private val delayPingDirectOneSideProperty: IProperty<Duration> = Property(Duration.ZERO)
  /**
   * Entries that do not convert to a Kotlin duration are ignored, so the one-side delay keeps its
   * last value.
   */
  val delayPingDirectProperty: ConnectionConfigDurationProperty = ConnectionPropertyFactory.createDurationProperty(
    lifetime,
    decodeString(1044758970 + 23601, -1044758970 - 27551, 70268915143026L.toInt()),
    unit = DurationUnit.MILLISECONDS,
  ) { entry ->
    entry.toKotlinDurationOrNull()?.let {
      onDirectPingDelayChanged(it)
    }
  }
  val delayPingUiProperty: ConnectionConfigDurationProperty = ConnectionPropertyFactory.createDurationProperty(
    lifetime,
    decodeString(1044758970 + 23598, 1044758970 + 35359, 70268915143026L.toInt()),
    unit = DurationUnit.MILLISECONDS,
  ) { entry ->
    entry.toKotlinDurationOrNull()?.let {
      onUiPingDelayChanged(it)
    }
  }

  /**
   * Kept apart from connectionConfigProperties so a subclass that overrides that list still has
   * its ping delays reset.
   */
  private val _pingDelayProperties: Array<ConnectionConfigProperty<*>> = arrayOf(delayPingDirectProperty, delayPingUiProperty)

  // ui for wire connection state
  val transportSpeedStateProperty: IProperty<String> = Property("")
  /**
   * Starts as Connecting and then follows the current session's wire status on the EDT. If the
   * session has no wire entry, the error is logged and the initial text stays.
   */
  val wireConnectionStateProperty: IProperty<String> =
    Property(WireStatus.Connecting.toString()).apply {
      val wireStorage = getWireStorage()
      val wireEntry = wireStorage.findClientEntry(ClientSessionsUtil.getCurrentSession(application).clientId)
      if (wireEntry == null) {
        logger.error(decodeString(1044758970 + 23599, 1044758970 + 36194, 70268915143026L.toInt()))
      }
      else {
        wireEntry.connection().wire().stats().adviseSuspend(lifetime, Dispatchers.EDT) { stats ->
          set(stats.status.toString())
        }
        // Every client entry, not only the current session's, reapplies the one-side delay on each
        // connect, so a reconnected wire gets the delay again.
        wireStorage.clientEntries()
          .forEach { wireClientEntry ->
            wireClientEntry.connection().wire().connected.advise(lifetime
            ) { isConnected ->
              // apply the one-side ping delay only once the wire is connected
              if (isConnected) {
                val serviceState = service<ConnectionConfigurationWidgetService>().isEnabled
                if (!serviceState) return@advise

                // A wire without an extension or without transport timeouts is skipped silently.
                val wireExtension = wireClientEntry.connection().wire().wireExtension() ?: return@advise
                val transportTimeouts = wireExtension.transportTimeouts() ?: return@advise
                transportTimeouts.applyPingDelay(delayPingDirectOneSideProperty.value)
              }
            }
          }
      }
    }

  // current session properties and values from settings
  private val connectionIdleTimeoutProperty: ConnectionConfigDurationProperty by lazy {
    // Starts from the transport settings value and writes back each valid edit. The array below
    // forces this lazy value during construction.
    ConnectionPropertyFactory.createDurationProperty(lifetime, TransportSettings.instance.connectionIdleTimeout()) { entry ->
      entry.toKotlinDurationOrNull()?.let { TransportSettings.instance.updateConnectionIdleTimeout(it) }
    }
  }
  private val pingsIntervalProperty: ConnectionConfigDurationProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(lifetime, TransportSettings.instance.pingsInterval()) { entry ->
      entry.toKotlinDurationOrNull()?.let { TransportSettings.instance.updatePingsInterval(it) }
    }
  }
  private val transportLifetimeTerminationDelayProperty: ConnectionConfigDurationProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(lifetime, TransportSettings.instance.transportLifetimeTerminationDelay()) { entry ->
      entry.toKotlinDurationOrNull()?.let { TransportSettings.instance.updateTransportLifetimeTerminationDelay(it) }
    }
  }

  /**
   * Touching the lazy properties here creates them before the init block subscribes them to state.
   */
  private val _connectionConfigProperties: Array<ConnectionConfigProperty<*>> = arrayOf(
    connectionIdleTimeoutProperty,
    pingsIntervalProperty,
    transportLifetimeTerminationDelayProperty,
  )
  open val connectionConfigProperties: Array<ConnectionConfigProperty<*>> get() = _connectionConfigProperties
  /**
   * Builds a new array on each access, so it reflects the current override of
   * connectionConfigProperties.
   */
  private val _allConfigProperties: Array<ConnectionConfigProperty<*>>
    get() = _pingDelayProperties + connectionConfigProperties

  /**
   * Runs on the lifetime's coroutine scope, so it stops when the model's lifetime ends.
   */
  private val uiThreadDelayProcessor: ConnectionWidgetDelayableUiProcessor = ConnectionWidgetDelayableUiProcessor(lifetime.coroutineScope)

  abstract val componentState: ConnectionConfigurationWidgetState
  abstract fun getUiPings(project: Project): IPropertyView<Int>
  abstract fun getDirectPings(project: Project): IPropertyView<Int>
  abstract fun getWireStorage(): WireStorage

  /**
   * Stored state is applied before the state subscriptions exist, so loading values is not written
   * straight back into the state object.
   */
  init {
    applyValuesFromState()
    subscribeStateOnPropertiesChange()
    uiThreadDelayProcessor.launchUiDelaysProcessor()

    // Every change of the widget's enabled flag, including those from subscribeOnProxyState, is
    // copied to the service.
    enabledProperty.adviseNotNull(lifetime) { enabled ->
      service<ConnectionConfigurationWidgetService>().isEnabled = enabled
    }

    // Applies each new one-side delay to the current session's wire extension. If none is found it
    // logs and skips, and it also skips while the service is disabled.
    delayPingDirectOneSideProperty.advise(lifetime
    ) { delay ->
      val wireStorage = getWireStorage()
      val wireExtension = wireStorage
        .findWireExtension(ClientSessionsUtil.getCurrentSession(application).clientId)
      if (wireExtension == null) {
        logger.info(decodeString(-754963200 - 13412, 754963200 + 29920, 107976232809495L.toInt()))
        return@advise
      }
      val serviceState = service<ConnectionConfigurationWidgetService>().isEnabled
      if (!serviceState) return@advise

      val transportTimeouts = wireExtension.transportTimeouts()
      transportTimeouts.applyPingDelay(delay)
    }
  }

  /**
   * Listens on the application message bus for the given lifetime. Each state event sets
   * enabledProperty, whose init handler then updates the service.
   */
  fun subscribeOnProxyState(lifetime: Lifetime) {
    application.messageBus.subscribe(lifetime, ConnectionConfigurationWidgetInternalListener.TOPIC, object : ConnectionConfigurationWidgetInternalListener {
      private val tracePrefix = unmask("", 104, intArrayOf(5, 3, 14, 103, 5, 42, 72))

      override fun onStateChanged(state: Boolean) {
        if (logger.isTraceEnabled) {
          logger.trace(tracePrefix + "$state")
        }

        enabledProperty.set(state)
      }
    })
  }

  /**
   * Every 500 ms while active, launches a UI task that reads the current session's wire stats and
   * formats read and write speeds. A tick with no wire entry leaves the text unchanged, and the
   * loop does not wait for the UI task.
   */
  fun startWireStatsUpdater(lifetime: Lifetime) {
    lifetime.launchNonUrgentBackground {
      while (isActive) {
        launchChildOnUi {
          val wireEntry = getWireStorage().findClientEntry(ClientSessionsUtil.getCurrentSession(application).clientId)
            ?: return@launchChildOnUi
          val stats = wireEntry.connection().wire().stats().value
          transportSpeedStateProperty.set("R: ${stats.readBytesSpeedKbs.value} kB/s\n W: ${stats.writtenBytesSpeedKbs.value} kB/s")
        }
        delay(500)
      }
    }
  }

  /**
   * Only non-default properties are reset. The set covers both ping delays and whatever
   * connectionConfigProperties currently returns.
   */
  open fun resetConfiguration() {
    _allConfigProperties.forEach { property ->
      if (!property.isDefault) {
        property.reset()
      }
    }
  }

  /**
   * Each of the five duration properties is paired with its matching field of componentState, the
   * same pairs as applyValuesFromState.
   */
  private fun subscribeStateOnPropertiesChange() {
    delayPingDirectProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingDirect)
    delayPingUiProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingUi)
    connectionIdleTimeoutProperty.updateStatePropertyOnChange(lifetime, componentState.connectionIdleTimeout)
    pingsIntervalProperty.updateStatePropertyOnChange(lifetime, componentState.pingsInterval)
    transportLifetimeTerminationDelayProperty.updateStatePropertyOnChange(lifetime, componentState.transportLifetimeTerminationDelay)
  }

  private fun applyValuesFromState() {
    delayPingDirectProperty.applyStateProperty(componentState.delayPingDirect)
    delayPingUiProperty.applyStateProperty(componentState.delayPingUi)
    connectionIdleTimeoutProperty.applyStateProperty(componentState.connectionIdleTimeout)
    pingsIntervalProperty.applyStateProperty(componentState.pingsInterval)
    transportLifetimeTerminationDelayProperty.applyStateProperty(componentState.transportLifetimeTerminationDelay)
  }

  /**
   * Converts the entered delay with toTransportDelay before storing it in the one-side property.
   */
  private fun onDirectPingDelayChanged(delay: Duration) {
    delayPingDirectOneSideProperty.set(delay.toTransportDelay())
  }

  /**
   * The UI ping delay never reaches the transport. Only the UI delay processor receives it.
   */
  private fun onUiPingDelayChanged(delay: Duration) {
    uiThreadDelayProcessor.setDelay(delay)
  }

  /**
   * Values of 1000 ms or more are shown in seconds, so 1500 is formatted from 1.5 and padded to
   * width 5. Smaller values stay in milliseconds padded to width 4, so 250 becomes " 250" plus its
   * suffix.
   */
  private fun delayPresentation(valueMs: Int): String {
    if (valueMs >= 1000) {
      val seconds = String.format(decodeString(-1323807000 + 6830, -1323807000 - 14456, 1650591245569L.toInt()), valueMs / 1000.0)
      return seconds.padStart(5) + decodeString(-1323807000 + 6824, -1323807000 - 12674, 1650591245569L.toInt())
    }
    return valueMs.toString().padStart(4) + decodeString(-1323807000 + 6831, 1323807000 + 398, 1650591245569L.toInt())
  }

  /**
   * Copies the stored number as text and the stored unit into the editable property.
   */
  protected fun ConnectionConfigDurationProperty.applyStateProperty(property: ConnectionConfigDurationStateProperty) {
    this.value.set(property.value.toString())
    this.unit.set(property.unit)
  }

  protected fun ConnectionConfigDurationProperty.updateStatePropertyOnChange(
    lifetime: Lifetime,
    stateProperty: ConnectionConfigDurationStateProperty,
  ) {
    // A value that is not a whole number is saved as 0, so an entry of "abc" is stored as 0 with
    // the entry's unit.
    subscribeOnChange(lifetime) { durationEntry ->
      stateProperty.value = durationEntry.value.toLongOrNull() ?: 0L
      stateProperty.unit = durationEntry.unit
    }
  }
}
