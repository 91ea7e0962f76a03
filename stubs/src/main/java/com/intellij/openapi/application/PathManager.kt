// Stand-in for the host platform: the IDE's directories (overridable by the idea.log.path / idea.config.path properties).
package com.intellij.openapi.application

import java.nio.file.Path
import java.nio.file.Paths

object PathManager {
  private fun base(): Path = Paths.get(System.getProperty("user.home"), ".thinclient")
  @JvmStatic fun getLogDir(): Path = System.getProperty("idea.log.path")?.let { Paths.get(it) } ?: base().resolve("log")
  @JvmStatic fun getConfigDir(): Path = System.getProperty("idea.config.path")?.let { Paths.get(it) } ?: base().resolve("config")
  @JvmStatic fun getOriginalConfigDir(): Path = getConfigDir()
}
