package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** A setting shown in the widget, which can be put back to its default. */
abstract class ConnectionConfigProperty<T> {
  abstract val isDefault: Boolean
  abstract fun reset()
}

/** A duration as typed: a number and its unit. */
data class DurationEntry(val value: String, val unit: DurationUnit) {
  fun toKotlinDurationOrNull(): Duration? = value.toLongOrNull()?.toDuration(unit)
}

class ConnectionConfigDurationProperty(val name: String?, private val defaultValue: String, private val defaultUnit: DurationUnit) :
  ConnectionConfigProperty<DurationEntry>() {
  val value: IProperty<String> = Property(defaultValue)
  val unit: IProperty<DurationUnit> = Property(defaultUnit)

  override val isDefault: Boolean get() = value.value == defaultValue && unit.value == defaultUnit

  override fun reset() {
    value.set(defaultValue)
    unit.set(defaultUnit)
  }

  /** [handler] gets the entry after each change of its number or unit. */
  fun subscribeOnChange(lifetime: Lifetime, handler: (DurationEntry) -> Unit) {
    adviseChanges(lifetime, value) { handler(DurationEntry(it, unit.value)) }
    adviseChanges(lifetime, unit) { handler(DurationEntry(value.value, it)) }
  }

  private fun <T> adviseChanges(lifetime: Lifetime, property: IPropertyView<T>, handler: (T) -> Unit) {
    var current = true
    property.advise(lifetime) { if (current) current = false else handler(it) }
  }
}

object ConnectionPropertyFactory {
  /** A named duration, zero by default, in [unit]. */
  fun createDurationProperty(lifetime: Lifetime, name: String, unit: DurationUnit = DurationUnit.MILLISECONDS,
                             onChange: (DurationEntry) -> Unit): ConnectionConfigDurationProperty =
    ConnectionConfigDurationProperty(name, "0", unit).also { it.subscribeOnChange(lifetime, onChange) }

  /** A duration whose default is [current], in milliseconds. */
  fun createDurationProperty(lifetime: Lifetime, current: Duration, onChange: (DurationEntry) -> Unit): ConnectionConfigDurationProperty =
    ConnectionConfigDurationProperty(null, current.inWholeMilliseconds.toString(), DurationUnit.MILLISECONDS)
      .also { it.subscribeOnChange(lifetime, onChange) }
}
