// Stand-in for the host platform: registry values, read from system properties (else the given default).
package com.intellij.openapi.util.registry

object Registry {
  @JvmStatic fun intValue(key: String, defaultValue: Int, minValue: Int, maxValue: Int): Int =
    (Integer.getInteger(key) ?: defaultValue).coerceIn(minValue, maxValue)
  @JvmStatic fun intValue(key: String, defaultValue: Int): Int = Integer.getInteger(key) ?: defaultValue
  @JvmStatic fun `is`(key: String, defaultValue: Boolean = false): Boolean = System.getProperty(key)?.toBoolean() ?: defaultValue
}
