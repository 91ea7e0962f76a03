package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import java.nio.file.Files

/** Checks that the host's configuration directory can be written before the host starts. */
internal object CustomInstallPathHelper {
  fun checkPath() {
    val dir = PathManager.getConfigDir()
    Files.createDirectories(dir)
    if (!Files.isWritable(dir)) Logger.getInstance(CustomInstallPathHelper::class.java).warn("Config directory $dir is not writable")
  }
}
