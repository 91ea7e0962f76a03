package com.intellij.platform.split.connection.M

/** What the host tells about its product (the names z, P, M, r, p, X and N are the callers'). */
class z(
  private val code: String,
  private val build: String,
  private val version: String,
  private val standalone: Boolean,
  private val plugins: List<Plugin>,
) {
  /** A plug-in of the host's product: its name, id and the product code it is licensed under. */
  class Plugin(private val name: String, private val id: String, private val productCode: String) {
    fun N(): String = name
    fun p(): String = id
    fun X(): String = productCode
  }

  fun P(): String = code
  fun r(): String = build
  fun p(): String = version
  fun M(): List<Plugin> = plugins
  fun isStandalone(): Boolean = standalone
}
