// Stand-in for the host platform: an anonymised machine id (SHA-256 of /etc/machine-id and the purpose; null where there is none).
package com.intellij.internal.statistic.eventLog.fus

import java.nio.file.Files
import java.nio.file.Path
import java.security.MessageDigest

object MachineIdManager {
  fun getAnonymizedMachineId(purpose: String): String? {
    val file = Path.of("/etc/machine-id")
    val id = if (Files.isReadable(file)) Files.readString(file).trim() else return null
    val digest = MessageDigest.getInstance("SHA-256").digest((id + purpose).toByteArray())
    return digest.joinToString("") { "%02x".format(it) }
  }
}
