// Stand-in for the host platform: registry values, set at run time or read from system properties (else the given default).
package com.intellij.openapi.util.registry

object Registry {
  private val values = HashMap<String, String>()

  private val listeners = java.util.concurrent.CopyOnWriteArrayList<Pair<String, RegistryValueListener>>()

  @JvmStatic fun setValue(key: String, value: String) {
    values[key] = value
    listeners.filter { it.first == key }.forEach { it.second.afterValueChanged(get(key)) }
  }
  @JvmStatic fun get(key: String): RegistryValue = RegistryValue(key)
  internal fun addListener(key: String, listener: RegistryValueListener, parent: com.intellij.openapi.Disposable) {
    val entry = key to listener
    listeners.add(entry)
    com.intellij.openapi.util.Disposer.register(parent, com.intellij.openapi.Disposable { listeners.remove(entry) })
  }
  /**
   * A key with no set value and no system property gives an empty string here, so intValue and is
   * fall back to their defaults, while the platform throws for keys it does not define.
   */
  @JvmStatic fun stringValue(key: String): String = values[key] ?: System.getProperty(key) ?: ""
  @JvmStatic fun intValue(key: String, defaultValue: Int, minValue: Int, maxValue: Int): Int =
    intValue(key, defaultValue).coerceIn(minValue, maxValue)
  @JvmStatic fun intValue(key: String, defaultValue: Int): Int = stringValue(key).toIntOrNull() ?: defaultValue
  @JvmStatic fun `is`(key: String, defaultValue: Boolean = false): Boolean =
    stringValue(key).takeIf { it.isNotEmpty() }?.toBoolean() ?: defaultValue
}

/** One registry key's value. */
class RegistryValue internal constructor(val key: String) {
  fun asString(): String = Registry.stringValue(key)
  fun asInteger(): Int = asString().toIntOrNull() ?: 0
  fun asBoolean(): Boolean = asString().toBoolean()
  fun asColor(defaultValue: java.awt.Color?): java.awt.Color? =
    asString().split(',').mapNotNull { it.trim().toIntOrNull() }.takeIf { it.size == 3 }?.let { java.awt.Color(it[0], it[1], it[2]) } ?: defaultValue
  fun addListener(listener: RegistryValueListener, parent: com.intellij.openapi.Disposable) = Registry.addListener(key, listener, parent)
}

interface RegistryValueListener {
  fun afterValueChanged(value: RegistryValue)
}
