// Stand-in for the host platform: registry values, set at run time or read from system properties (else the given default).
package com.intellij.openapi.util.registry

object Registry {
  private val values = HashMap<String, String>()

  @JvmStatic fun setValue(key: String, value: String) { values[key] = value }
  @JvmStatic fun stringValue(key: String): String = values[key] ?: System.getProperty(key) ?: ""
  @JvmStatic fun intValue(key: String, defaultValue: Int, minValue: Int, maxValue: Int): Int =
    intValue(key, defaultValue).coerceIn(minValue, maxValue)
  @JvmStatic fun intValue(key: String, defaultValue: Int): Int = stringValue(key).toIntOrNull() ?: defaultValue
  @JvmStatic fun `is`(key: String, defaultValue: Boolean = false): Boolean =
    stringValue(key).takeIf { it.isNotEmpty() }?.toBoolean() ?: defaultValue
}
